/*
 * Checks the feedback screen's long-press save: once the QR image has loaded from the feedback URL
 * in the stored config, a long press and a tap on the sheet's confirm button must write a JPEG
 * into public Pictures and show a toast. The screen is opened through FeedBackFragment.start, and
 * the intent it records is fed to a real CommonActivity. The order is fixed: store the config,
 * open the screen, wait for the bitmap, grant the permission, then tap.
 */
package com.evnotra.university.ui.more

import android.Manifest
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.evnotra.university.AppTest
import com.evnotra.university.R
import com.evnotra.university.base.CommonActivity
import com.evnotra.university.entity.ConfigEntity
import com.evnotra.university.utils.PrefsHelper
import com.evnotra.university.waitUntil
import com.evnotra.university.widget.dialog.SavePhotoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

class FeedBackFragmentTest : AppTest() {
    /**
     * Used twice, as the config's third value and for the prefetch, so both refer to one image.
     */
    private val feedbackUrl = "https://shared.beta.example/img/feedback.png"

    @Test
    fun longPressSavesTheFeedbackQrCodeToThePictures() {
        // Stored before the screen starts, so the image address is already in place when the
        // screen builds.
        PrefsHelper.setAppConfig(ConfigEntity("https://shared.beta.example/page/agreement.html",
            "https://shared.beta.example/page/privacy.html", feedbackUrl))
        // Glide gives up after 2.5 s; a fresh stand-in's first HTTPS answer can take longer on a busy machine.
        URL(feedbackUrl).openStream().use { it.readBytes() }
        val application = RuntimeEnvironment.getApplication()
        // start only records the intent on the shadow application; the next line takes that
        // intent, so the activity is built the way the app opens it.
        FeedBackFragment.start(application)
        val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(application).nextStartedActivity)
            .setup().get()
        // single() fails if no FeedBackFragment, or more than one, is attached.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FeedBackFragment>().single()
        val qrCode = activity.findViewById<ImageView>(R.id.iv_qrCode)
        // waitUntil polls until the image load has put a real bitmap into the view; before that
        // the drawable is of another type or null.
        waitUntil { qrCode.drawable is BitmapDrawable }
        // Kept for the size check at the end, because the saved file is compared with what was on
        // screen.
        val shown = (qrCode.drawable as BitmapDrawable).bitmap

        // Granted before the long press, so the save path's permission check sees it as already
        // held.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        qrCode.performLongClick()
        // Runs the posted main-thread work that shows the sheet; the cast below fails if no
        // fragment has the tag "SavePhotoDialog".
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("SavePhotoDialog") as SavePhotoDialogFragment
        sheet.requireDialog().findViewById<TextView>(R.id.tvConfirm).performClick()
        // Lets the save and its toast run before the file is checked.
        shadowOf(Looper.getMainLooper()).idle()

        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "添加管理员.jpg")
        assertTrue(saved.isFile)
        val image = BitmapFactory.decodeFile(saved.path)
        // Width and height are compared as a pair, not pixels, because JPEG encoding changes pixel
        // values.
        assertEquals(shown.width to shown.height, image.width to image.height)
        assertEquals("图片已保存到相册！", ShadowToast.getTextOfLatestToast())
    }
}
