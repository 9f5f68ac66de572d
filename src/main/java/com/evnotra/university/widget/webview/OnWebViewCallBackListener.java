/*
 * Lists the page, window and loading events that CustomWebView's clients pass to app code, plus
 * the refresh and sync requests the view passes on. Returning null from interception lets the
 * WebView load a request normally.
 */
package com.evnotra.university.widget.webview;

import android.os.Message;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface OnWebViewCallBackListener {
    void onCreateWindow(WebView view, Message resultMsg, String url);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url);

    void onProgress(WebView view, int newProgress);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedTitle(WebView view, String title);

    void onRefreshEnable(boolean enable);

    boolean onUrlLoading(String url);

    WebResourceResponse shouldInterceptRequest(String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void startSync();
}
