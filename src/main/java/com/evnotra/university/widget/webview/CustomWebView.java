/*
 * Builds a preconfigured WebView for the app's pages and wires it to its own page client and
 * browser client. Each constructor runs init, which applies the settings, creates both clients and
 * adds the JavaScript bridge. It then runs initEvent, which hooks long-press, back-key and
 * download handling. Callers register an OnWebViewCallBackListener that both clients notify and
 * the view keeps for refresh and sync requests. Every load and reload first picks the cache mode
 * from the current network state.
 */
package com.evnotra.university.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evnotra.lib.bznettools.NetUtils;
import com.evnotra.university.https.UserAgentBuilder;

import java.util.Map;

public class CustomWebView extends WebView {
    private CustomWebViewClient client;
    private CustomWebChromeClient chromeClient;
    private OnWebViewCallBackListener listener;
    private JsBridge localObject;
    private boolean canScrollHor = false;

    public CustomWebView(Context context) {
        super(context);
        // init must run before initEvent and before any addOnWebViewCallBackListener call, because
        // it creates the client and chromeClient that listener registration writes to.
        init();
        initEvent();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    private boolean handleKeyBack(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of a back press navigates, so one press steps back one page, and
        // returning true consumes it. With no history, or for other keys, returning false lets the
        // activity handle the key.
        if (canGoBack() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

    private boolean handleLongClick(View v) {
        // The dialog appears only when the pressed spot is an image. Returning false leaves the
        // long press unconsumed for the WebView's own handling.
        WebViewUtils.showSaveImageDialog(this);
        return false;
    }

    private void handleDownload(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        //如果检测到有web需要下载文件
        Uri uri = Uri.parse(url);
        // Downloads are handed to whatever app handles a VIEW intent for the URL; the other
        // download details are unused. A URL that no app handles is dropped.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Android throws when an activity is started from a context that is not an Activity unless
        // the intent carries the new-task flag.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void init() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        // Multiple-window support, together with letting script open windows, is what lets
        // window.open and new-window links reach onCreateWindow in the chrome client, which hands
        // them to the listeners.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content, such as images, that
            // the stricter default on API 21 and later would block.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Reads the WebView's default user agent and replaces it with the one UserAgentBuilder
        // derives from it.
        setUserAgentString(webSettings);
        setWebViewClient(client = new CustomWebViewClient());
        setWebChromeClient(chromeClient = new CustomWebChromeClient());
        // The same JsBridge object is exposed to page script under two names, Crazy and bzinner.
        addJavascriptInterface(localObject = new JsBridge(this), "Crazy");
        addJavascriptInterface(localObject, "bzinner");
        // Removes three interface names that older system WebViews add on their own, leaving only
        // the two bridge names above.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    private void initEvent() {
        setOnLongClickListener(this::handleLongClick);
        setOnKeyListener(this::handleKeyBack);
        setDownloadListener(this::handleDownload);
    }

    /**
     * Keeps only the latest listener for setRefreshEnable and startSync, yet appends it to both
     * clients' lists. After two calls, page events reach both listeners, while refresh and sync
     * reach only the second. A null listener clears the kept one and is skipped by the clients.
     */
    public void addOnWebViewCallBackListener(OnWebViewCallBackListener onWebViewCallBackListener) {
        this.listener = onWebViewCallBackListener;
        client.addOnWebViewCallBackListeners(onWebViewCallBackListener);
        chromeClient.addOnWebViewCallBackListeners(onWebViewCallBackListener);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // With canScrollHor set, horizontal scrolling is reported as possible in either direction,
        // whatever the content width.
        return canScrollHor || super.canScrollHorizontally(direction);
    }

    public JsBridge getLocalObject() {
        return localObject;
    }

    @Override
    public void loadUrl(String url) {
        // Online, pages load normally. Offline, any cached copy is used even if expired, and the
        // network only for what is not cached. The header variant and reload make the same choice.
        if (NetUtils.isNetworkAvailable(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (NetUtils.isNetworkAvailable(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void reload() {
        if (NetUtils.isNetworkAvailable(getContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        super.reload();
    }

    public void setCanScrollHor(boolean canScrollHor) {
        this.canScrollHor = canScrollHor;
    }

    public void setRefreshEnable(boolean enable) {
        if (listener != null) {
            listener.onRefreshEnable(enable);
        }
    }

    public void setUserAgentString(WebSettings webSettings) {
        webSettings.setUserAgentString(UserAgentBuilder.INSTANCE.buildUserAgent(getContext(), webSettings.getUserAgentString()));
    }

    public void startSync() {
        if (listener != null) {
            listener.startSync();
        }
    }
}
