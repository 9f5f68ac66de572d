package com.evnotra.university.widget.webview;

import android.content.Context;

/**
 * Object exposed to page JavaScript.
 */
public class JsBridge {

    public JsBridge(CustomWebView customWebView) {
        Context context = customWebView.getContext();
    }

    public void onJsInvoke(String[] args) {
    }
}
