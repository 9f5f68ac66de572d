package com.evnotra.university.widget.webview;

/**
 * Object exposed to page JavaScript.
 */
public class JsBridge {
    private String[] imageUrls;

    public JsBridge(CustomWebView customWebView) {
    }

    public void onJsInvoke(String[] args) {
    }

    /**
     * The image URLs of the page, handed over by the page's opener.
     */
    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }
}
