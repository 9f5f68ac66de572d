/*
 * Groups independent helpers that keep no state. They build a RecyclerView divider, check whether
 * WeChat is installed, launch a mini program for BridgeUrlHandler, and save a bitmap into the
 * public Pictures directory.
 */
package com.evnotra.university.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.PaintDrawable
import android.net.Uri
import android.os.Environment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.lib.utilandview.utils.ImageUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

object WeChatHelper{
    fun createDivider(context: Context, color: Int, size: Int, orientation: Int): RecyclerView.ItemDecoration {
        val itemDecoration = DividerItemDecoration(context, orientation)
        val drawable = PaintDrawable(color)
        // Setting both intrinsic sizes lets one drawable serve vertical lists, where the divider
        // uses its height, and horizontal lists, where it uses its width.
        drawable.setIntrinsicHeight(size)
        drawable.setIntrinsicWidth(size)
        itemDecoration.setDrawable(drawable)
        return itemDecoration
    }
    fun isWeChatInstalled(context: Context): Boolean {
        val pagMag = context.packageManager
        // Scans every returned package for the WeChat package name and returns true at the first
        // match.
        val pagInfos = pagMag.getInstalledPackages(0)
        for (i in pagInfos.indices) {
            if (pagInfos[i].packageName == "com.tencent.mm") {
                return true
            }
        }
        return false
    }

    fun launchMiniProgram(
        context: Context,
        wxMiniProName: String,
        path: String,
        miniprogramType: Int
    ) {
        // A new API instance is created on each call, and the request is sent without checking its
        // result.
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = wxMiniProName
        req.path = path
        req.miniprogramType = miniprogramType
        api.sendReq(req)
    }

    fun saveBitmapToPictures(context: Context, bitmap: Bitmap?, fileName: String): String {
        val galleryDir = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!galleryDir.exists()) {
            galleryDir.mkdirs()
        }
        val saveFile = File(galleryDir, fileName)
        val success: Boolean = ImageUtil.saveBitmap(bitmap, saveFile)
        // The media scan broadcast is sent whether or not the save succeeded; the empty string
        // returned below is what signals failure to the caller.
        context.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile))
        )
        return if (success) saveFile.absolutePath else ""
    }
}
