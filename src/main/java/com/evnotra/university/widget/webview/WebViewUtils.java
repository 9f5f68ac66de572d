/*
 * Helpers called from CustomWebView and its listeners. showSaveImageDialog turns a long press on a
 * page image into a confirm dialog. Once storage permission is granted, the image is downloaded
 * and saved to the gallery.
 */
package com.evnotra.university.widget.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.evnotra.lib.utilandview.utils.ToastUtil;
import com.evnotra.university.https.UnivErrorObserver;
import com.evnotra.university.utils.WeChatHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class WebViewUtils {
    public static void showSaveImageDialog(CustomWebView webView) {
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // Only plain images and images inside links qualify. Other hit types, and contexts that
        // are not an Activity, show nothing.
        if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() ==
                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            Context context = webView.getContext();
            if (context instanceof Activity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                builder.setTitle("注意！");
                builder.setMessage("保存图片到相册");
                builder.setPositiveButton("确认", (dialog, which) -> {
                    // The URL comes from the hit test captured at the long press, not from
                    // wherever the finger is when the user confirms.
                    String imageUrl = hitTestResult.getExtra();
                    // The context is cast to FragmentActivity for RxPermissions. The stream emits
                    // true only when both storage permissions are granted.
                    new RxPermissions(
                            (FragmentActivity) context)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(new UnivErrorObserver<Boolean>() {
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    super.onNext(aBoolean);
                                    if (aBoolean) {
                                        // Memory and disk caches are both skipped, so each save
                                        // fetches the image fresh from imageUrl.
                                        Glide.with(webView).asBitmap().load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                                                        // The file is named from the current time in
                                                        // milliseconds, e.g. 12345 gives 12345.png. The
                                                        // success toast appears only when the helper returns
                                                        // a non-empty path.
                                                        String s = WeChatHelper.INSTANCE.saveBitmapToPictures(webView.getContext(), loadedImage, System.currentTimeMillis() + ".png");
                                                        if (!s.isEmpty()) {
                                                            ToastUtil.showToast("保存成功");
                                                        }
                                                    }
                                                });
                                    } else {
                                        ToastUtil.showToast("需要授予相册访问权限");
                                    }
                                }
                            });
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        }
    }

    public static void onPageLoaded(Context context, WebView webView) {
    }
}
