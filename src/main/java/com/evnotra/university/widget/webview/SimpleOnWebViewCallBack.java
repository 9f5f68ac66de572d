/*
 * Default listener that opens new-window URLs in a fresh app page, sends link clicks through
 * BridgeUrlHandler for the given activity and hands finished pages to WebViewUtils. It ignores
 * every other event.
 */
package com.evnotra.university.widget.webview;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.evnotra.university.base.CommonActivity;
import com.evnotra.university.utils.BridgeUrlHandler;

public class SimpleOnWebViewCallBack implements OnWebViewCallBackListener {
    private final Activity activity;

    public SimpleOnWebViewCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateWindow(WebView view, Message resultMsg, String url) {
        // The url can be null when the focused node had no href; it is passed on as is.
        CommonActivity.Launcher.openWebPage(view.getContext(), url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewUtils.onPageLoaded(view.getContext(), view);
    }

    @Override
    public void onPageStarted(WebView view, String url) {

    }

    @Override
    public void onProgress(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onRefreshEnable(boolean enable) {

    }

    @Override
    public boolean onUrlLoading(String url) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The boolean goes back to the WebView unchanged: true stops the WebView from loading the
        // URL itself.
        return BridgeUrlHandler.INSTANCE.handleUrl(activity, view, url);
    }

    @Override
    public void startSync() {

    }
}
