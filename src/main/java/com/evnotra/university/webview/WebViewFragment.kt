/*
 * Shows a web page in a fragment, taking the URL, title and optional image list from the host
 * activity's intent. doBusiness reads the arguments first so that initViews can show the title. It
 * then attaches the web view callbacks before loading the page. The callbacks drive the progress
 * bar, the title bar text and pull-to-refresh. onDestroyView tears the web view down.
 */
package com.evnotra.university.webview

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.evnotra.lib.utilandview.utils.ToastUtil
import com.evnotra.university.R
import com.evnotra.university.base.BaseViewBindingFragment
import com.evnotra.university.databinding.WebviewFragmentBinding
import com.evnotra.university.widget.webview.SimpleOnWebViewCallBack
import com.scwang.smart.refresh.header.ClassicsHeader

class WebViewFragment :  BaseViewBindingFragment<WebviewFragmentBinding>() {
    private var url = ""

    private var title = ""

    private var imageUrls: Array<String>? = null

    override fun doBusiness() {
        readArguments()
        initViews()
        setupWebView()
    }

    /**
     * Back steps through the web view's history first and only closes the activity when there is
     * no page left to go back to.
     */
    private fun goBackOrFinish() = if (binding.webView.canGoBack()) binding.webView.goBack() else activity?.finish()

    private fun readArguments() {
        // The intent is read only while url is still empty, so a repeated call keeps the values
        // from the first read.
        if(TextUtils.isEmpty(url)) {
            activity?.intent?.let {
                url = it.getStringExtra("key_url") ?: ""
                imageUrls = it.getStringArrayExtra("key_imgs")
                title = it.getStringExtra("key_title") ?: ""
                val urls = imageUrls
                if (urls != null) {
                    binding.webView.localObject.setImageUrls(urls)
                }
            }
        }
    }

    private fun initViews() {
        binding.titleBack.ivRight.setImageResource(R.drawable.icon_titleback_refresh)
        binding.titleBack.tvTitle.text = title

        binding.titleBack.ivBack.setOnClickListener {
            this.goBackOrFinish()
        }

        //setup refresh view
        setupRefreshHeader()
        binding.srlRefresh.apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setRefreshHeader(ClassicsHeader(requireContext()))
            setOnRefreshListener {
                // The reload runs after a one-second delay, and the refresh indicator is dismissed
                // right after reload is called rather than when the page finishes loading.
                postDelayed({
                    binding.webView.reload()
                    finishRefresh()
                }, 1000)
            }
        }

    }

    private fun setupRefreshHeader() {

    }

    private fun setupWebView() {

        binding.webView.addOnWebViewCallBackListener(object : SimpleOnWebViewCallBack(requireActivity()) {
            override fun onPageFinished(view: WebView, pageUrl: String?) {
                super.onPageFinished(view, pageUrl)
                binding.pw.visibility = View.GONE
                setPageLoaded(true)
                val title = binding.webView.title
                if (title.isNullOrEmpty() && activity?.isFinishing == true) {
                    activity?.finish()
                }
            }

            override fun onPageStarted(view: WebView, url: String?) {
                super.onPageStarted(view, url)
                binding.pw.visibility = View.VISIBLE
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Errors for a failing URL containing the local host address return early, leaving
                // the progress bar and page state unchanged and showing no toast.
                if (failingUrl?.contains("127.0.0.1") == true) return
                binding.pw.visibility = View.GONE
                setPageLoaded(false)
                ToastUtil.showLongToast("当前网络不可用")
            }

            override fun onReceivedTitle(view: WebView, receivedTitle: String?) {
                super.onReceivedTitle(view, receivedTitle)
                // Blank titles are ignored. A title contained in the current URL, as when the URL
                // itself is reported as the title, keeps the previous title.
                if (receivedTitle != null && receivedTitle.isNotBlank()) {
                    //针对H5title会显示url的问题进行优化
                    if (view.url?.contains(receivedTitle) == false) {
                        binding.titleBack.tvTitle.text = receivedTitle
                    }
                }
            }

            // Lets the web view content switch pull-to-refresh on or off.
            override fun onRefreshEnable(enable: Boolean) {
                binding.srlRefresh.setEnableRefresh(enable)
            }

            override fun startSync() {
                super.startSync()
            }

        })
        binding.webView.loadUrl(url)
    }


    // 清除 BrowserFrame 的静态 sConfigCallback
    private fun clearBrowserFrameCallback(){
        try{
            // Reflection is needed because the field is not public; when the class or field does
            // not exist, the exception is caught and only logged.
            val browserFrameCls =Class.forName("android.webkit.BrowserFrame")
            val sCallbackField = browserFrameCls.getDeclaredField("sConfigCallback")
            sCallbackField.isAccessible = true
            sCallbackField.set(null,null)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        // The web view is detached from its parent before it is destroyed, and any exception here
        // is logged so that super.onDestroyView still runs.
        try {
            (binding.webView.parent as ViewGroup).removeView(binding.webView)
            binding.webView.removeAllViews()
            binding.webView.visibility = View.GONE
            binding.webView.destroy()
            clearBrowserFrameCallback()

        }catch (e:Exception){
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    fun setPageLoaded(isPageLoaded:Boolean){

    }
}
