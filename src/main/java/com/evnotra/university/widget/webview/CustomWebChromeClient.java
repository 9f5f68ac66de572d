/*
 * Passes WebView browser events to registered listeners and answers page file-upload requests
 * through the app's image picker. Progress, title and user-started new-window events go to every
 * listener in the order the listeners were added. A file chooser request opens ImageSelector in
 * single mode and answers the page's callback when the picker result comes back. Upload callbacks
 * can also be stored and read back through the setters and getters.
 */
package com.evnotra.university.widget.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.evnotra.lib.utilandview.utils.FileUtil;
import com.evnotra.university.base.BaseActivity;
import com.evnotra.university.widget.ImageSelector;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 2888;
    private final Uri mCapturedImageURI = null;
    private final ArrayList<OnWebViewCallBackListener> onWebViewCallBackListeners = new ArrayList<>();
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageApi21;

    public void addOnWebViewCallBackListeners(OnWebViewCallBackListener onWebViewCallBackListener) {
        // Null listeners are dropped here, so the notification loops below need no null check.
        if (onWebViewCallBackListener != null) {
            onWebViewCallBackListeners.add(onWebViewCallBackListener);
        }
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessageApi21() {
        return uploadMessageApi21;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // Returning true marks each console message as handled, so the WebView does not log it
        // itself.
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Only a non-dialog window opened by a user gesture is taken over. The focused node's href
        // is read from the message's "url" entry and passed to each listener, and returning false
        // tells the WebView that no new window was created. Other requests get the default
        // handling.
        if (!isDialog && isUserGesture) {
            Message href = view.getHandler().obtainMessage();
            view.requestFocusNodeHref(href);
            String url = href.getData().getString("url");
            for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
                onWebViewCallBackListener.onCreateWindow(view, resultMsg, url);
            }
            return false;
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants a fixed quota of 5242880 bytes (5 × 1024 × 1024, i.e. 5 MiB), whatever size was
        // asked for.
        quotaUpdater.updateQuota(5242880L);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            onWebViewCallBackListener.onProgress(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            onWebViewCallBackListener.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The chooser parameters, such as accepted types, are ignored. Returning true promises the
        // WebView that filePathCallback will be called, which uploadImage21 does once the picker
        // result arrives.
        uploadImage21(webView, filePathCallback);
        return true;
    }

    /**
     * Returns null for any result other than RESULT_OK. Otherwise it takes the intent's Uri, or
     * mCapturedImageURI when there is no intent. It resolves that Uri to a path with FileUtil and
     * returns what FileUtil.saveToDir gives for that path and a Crazy folder under external
     * storage.
     */
    public Uri parseResult(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri originUri = data == null ? mCapturedImageURI : data.getData();
        String originPath = FileUtil.getPath(activity, originUri);
        return FileUtil.saveToDir(activity, originPath, Environment.getExternalStorageDirectory().getPath() + "/Crazy");
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setUploadMessageApi21(ValueCallback<Uri[]> uploadMessageApi21) {
        this.uploadMessageApi21 = uploadMessageApi21;
    }

    @TargetApi(21)
    public void uploadImage21(WebView view, ValueCallback<Uri[]> uploadMsg) {
        // The cast requires the WebView's context to be a BaseActivity; single mode limits the
        // pick to one image.
        ImageSelector selector = ImageSelector.create((BaseActivity) view.getContext()).setSingleMode();
        selector.setOnImageSelectComplete((requestCode, resultCode, data) -> {
            List<LocalMedia> lists = PictureSelector.obtainMultipleResult(data);
            // A picked image is sent as a one-element array holding its file Uri. With an empty
            // list, FileChooserParams.parseResult decides from the result code and intent, giving
            // null for any result other than RESULT_OK, which the WebView takes as no file chosen.
            if (!lists.isEmpty()) {
                uploadMsg.onReceiveValue(new Uri[]{
                        Uri.fromFile(new File(lists.get(0).getPath()))
                });
            } else {
                uploadMsg.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
        });
        selector.start();
    }
}
