/*
 * Tracks page load state for the WebView and passes it to registered listeners. A page start
 * clears the error flag, a main-frame error sets it, and a page finish is reported only while the
 * flag is still clear, so a failed load is not also reported as finished. Errors reach listeners
 * through the API 23 callback on newer devices and through the legacy one on older devices. URL
 * overriding and request interception are left to the listeners.
 */
package com.evnotra.university.widget.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import java.util.ArrayList;

public class CustomWebViewClient extends WebViewClient {
    /**
     * Bound to the main thread; errors are posted through it so listeners run after the current
     * callback returns.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final ArrayList<OnWebViewCallBackListener> onWebViewCallBackListeners = new ArrayList<>();

    private boolean error = false;

    private void notifyReceivedError(WebView view, WebResourceError webResourceError, WebResourceRequest webResourceRequest) {
        // Acts only on API 23 and later; below that the legacy onReceivedError notifies instead,
        // so each error is reported once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
                onWebViewCallBackListener.onReceivedError(view, webResourceError.getErrorCode(), webResourceError.getDescription().toString(), webResourceRequest.getUrl().toString());
            }
        }
    }

    public void addOnWebViewCallBackListeners(OnWebViewCallBackListener onWebViewCallBackListener) {
        if (onWebViewCallBackListener != null) {
            onWebViewCallBackListeners.add(onWebViewCallBackListener);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!error) {
            for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
                onWebViewCallBackListener.onPageFinished(view, url);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        error = false;
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            onWebViewCallBackListener.onPageStarted(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
        // Only the page itself failing is an error; a failed image or favicon is not, as below 23.
        if (request.isForMainFrame()) {
            error = true;
            handler.post(() -> notifyReceivedError(view, webResourceError, request));
        }
        // The default implementation forwards main-frame errors to the legacy method below. On API
        // 23 and later that method only sets the flag, so the posted call stays the single report.
        super.onReceivedError(view, request, webResourceError);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The WebView calls this on a background thread, so listener code here must not touch
        // views. The first listener to return a response serves the request; if all return null,
        // the WebView loads it itself.
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            WebResourceResponse webResourceResponse = onWebViewCallBackListener.shouldInterceptRequest(url);
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the first registered listener is asked, and its answer is final, so later listeners
        // never see the URL. With no listeners the default decision applies.
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            return onWebViewCallBackListener.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The flag is set on every API level; listeners are notified from here only below API 23,
        // where the newer callback does not exist.
        error = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
                onWebViewCallBackListener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
