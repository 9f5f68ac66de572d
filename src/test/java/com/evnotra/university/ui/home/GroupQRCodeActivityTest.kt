/*
 * Robolectric tests of GroupQRCodeActivity: it opens by group id through its start(), loads the
 * group's QR image and title, and saves the image to Pictures on a long press. Saving goes through
 * the storage permission flow. That flow has an explanation dialog, the system request, a guide
 * after a denial, and a remembered never-ask state. The helpers run in the screen's order. open
 * launches the screen, saveQrCode waits for the image, long-presses and confirms the sheet,
 * clickDialogButton answers the CommonDialog, and answerRequest feeds the permission result. Each
 * step idles the main looper so dialogs are attached before the next lookup by tag.
 */
package com.evnotra.university.ui.home

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evnotra.university.AppTest
import com.evnotra.university.R
import com.evnotra.university.screenTexts
import com.evnotra.university.utils.PrefsHelper
import com.evnotra.university.waitUntil
import com.evnotra.university.widget.dialog.CommonDialogFragment
import com.evnotra.university.widget.dialog.SavePhotoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class GroupQRCodeActivityTest : AppTest() {
    private val application get() = RuntimeEnvironment.getApplication()
    private val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * The file is named after the group's title as loaded for group 101; tests check whether it
     * exists.
     */
    private val savedFile get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "计算机新生交流群.jpg")

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the QR screen of [groupId] as a chat item does, from the activity that shows it. */
    private fun open(groupId: Int): GroupQRCodeActivity {
        // start() needs an activity to launch from; the intent it fires is read back and used to
        // build the screen, so its extras come from start() itself.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupQRCodeActivity.start(caller, groupId)
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(GroupQRCodeActivity::class.java, intent).setup().get()
    }

    /** Once the QR image has replaced the placeholder (also a bitmap), long-presses it and confirms the save sheet. */
    private fun saveQrCode(activity: GroupQRCodeActivity): Bitmap {
        val image = activity.findViewById<ImageView>(R.id.iv_qrCode)
        // The placeholder is also a BitmapDrawable, so loading is detected by comparing pixels
        // with sameAs, not by type.
        val placeholder = (ContextCompat.getDrawable(activity, R.drawable.empty) as BitmapDrawable).bitmap
        waitUntil { (image.drawable as? BitmapDrawable)?.bitmap?.sameAs(placeholder) == false }
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(image.performLongClick())
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("SavePhotoDialog") as SavePhotoDialogFragment
        sheet.requireDialog().findViewById<View>(R.id.tvConfirm).performClick()
        idle()
        return (image.drawable as BitmapDrawable).bitmap
    }

    /** Clicks the button labelled [text] of the shown permission dialog. */
    private fun clickDialogButton(activity: GroupQRCodeActivity, text: String) {
        val dialog = activity.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialogFragment
        // The button is picked by its label, not by side, so the tests hold whichever of btn_left
        // and btn_right carries the text.
        listOf(R.id.btn_left, R.id.btn_right).map { dialog.requireDialog().findViewById<TextView>(it) }
            .first { it.text == text }.performClick()
        idle()
    }

    /** Answers the system's request for the storage permission, [rationale] telling whether it may ask again. */
    private fun answerRequest(activity: GroupQRCodeActivity, granted: Boolean, rationale: Boolean = true) {
        // A denial with no rationale is how the system reports "don't ask again"; the never-ask
        // test shows the activity then records it in PrefsHelper.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(storage, rationale)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(storage), request.requestedPermissions.toList())
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Delivers the result straight to the activity with the original request code, as the
        // system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        idle()
    }

    @Test
    fun grantedPermissionSavesTheQrCodeToPictures() {
        // With the permission granted up front, saving goes ahead with no dialog or request.
        shadowOf(application).grantPermissions(storage)
        val activity = open(101)
        val shown = saveQrCode(activity)

        assertEquals("计算机新生交流群", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val saved = BitmapFactory.decodeFile(savedFile.path)
        // The saved image is compared with the shown bitmap by width and height only.
        assertEquals(listOf(shown.width, shown.height), listOf(saved.width, saved.height))
        assertEquals("图片已保存到相册！", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.ib_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutPermissionTheExplanationComesFirstAndADenialShowsTheGuide() {
        val activity = open(101)
        saveQrCode(activity)
        assertTrue(screenTexts(activity).containsAll(listOf("权限说明", "保存图片到您的相册，需要获取你的应用权限哦~", "拒绝", "允许")))
        // 拒绝 closes the explanation without asking the system.
        clickDialogButton(activity, "拒绝")
        assertFalse(screenTexts(activity).contains("权限说明"))
        // No permission request was ever made, since lastRequestedPermission is still null.
        assertNull(shadowOf(activity).lastRequestedPermission)

        saveQrCode(activity)
        clickDialogButton(activity, "允许")
        answerRequest(activity, granted = false)
        assertTrue(screenTexts(activity).containsAll(listOf("应用权限未开启", "图片保存失败，请在设置中打开存储权限")))
        // A denial that may be asked again is not recorded as never-ask, so the next save starts
        // with the explanation again.
        assertFalse(PrefsHelper.isPermissionDeniedNeverAsk(storage))
        assertFalse(savedFile.exists())

        // A plain denial asks again next time, and a grant then saves the image.
        clickDialogButton(activity, "好的")
        saveQrCode(activity)
        assertTrue(screenTexts(activity).contains("权限说明"))
        clickDialogButton(activity, "允许")
        answerRequest(activity, granted = true)
        assertTrue(savedFile.length() > 0)
        assertEquals("图片已保存到相册！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNeverAskDenialShowsTheGuideAtOnceNextTime() {
        val activity = open(101)
        saveQrCode(activity)
        clickDialogButton(activity, "允许")
        answerRequest(activity, granted = false, rationale = false)
        // Kept so the test can later prove, with assertSame, that no second request was made.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(PrefsHelper.isPermissionDeniedNeverAsk(storage))
        clickDialogButton(activity, "好的")

        saveQrCode(activity)
        val texts = screenTexts(activity)
        assertTrue(texts.contains("应用权限未开启"))
        // After a never-ask denial, the guide appears straight away, with no explanation and no
        // new system request.
        assertFalse(texts.contains("权限说明"))
        assertSame(request, shadowOf(activity).lastRequestedPermission)
        assertFalse(savedFile.exists())
    }

    @Test
    fun unknownGroupShowsTheServersError() {
        val activity = open(9999)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("群聊不存在", ShadowToast.getTextOfLatestToast())
        // When the group load fails, the title stays empty.
        assertEquals("", activity.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
