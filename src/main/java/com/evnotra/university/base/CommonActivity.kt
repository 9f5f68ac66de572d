/*
 * Host activity that shows one fragment chosen by the launching intent. The Launcher companion
 * stores the fragment class under key_clazz, and doBusiness creates it by reflection into the
 * holder container. Web pages go through the same path, with WebViewFragment as the class and url,
 * title and image-array extras added.
 */
package com.evnotra.university.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.evnotra.university.R
import com.evnotra.university.databinding.CommonActivityBinding
import com.evnotra.university.webview.WebViewFragment

class CommonActivity : BaseViewBindingActivity<CommonActivityBinding>() {

    override fun doBusiness() {
        // The fragment class must have a public no-argument constructor; failures are only
        // printed, leaving the holder empty. A recreated activity keeps its restored fragment.
        if (supportFragmentManager.findFragmentById(R.id.fl_fragment_holder) != null) return
        // An intent without key_clazz makes this cast throw, and the throw happens before the try
        // below.
        val clz = intent.getSerializableExtra("key_clazz") as Class<*>
        try {
            val fragment = Class.forName(clz.name).newInstance() as Fragment
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fl_fragment_holder, fragment)
            }.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object Launcher {

        /**
         * 通用跳转方法，[clz] 为要展示的Fragment，[intent] 可携带数据
         */
        fun start(context: Context, clz: Class<out Fragment>, intent: Intent = Intent()) {
            // The caller's intent is reused, so any extras it already holds arrive with this
            // activity's intent.
            intent.setClass(context, CommonActivity::class.java)
                .putExtra("key_clazz", clz)
            // A non-activity context has no task to start into, so NEW_TASK is required or
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun openWebPage(context: Context?, url: String?) {
            openWebPageWithTitle(context, url)
        }

        fun openWebPageWithTitle(
            context: Context?,
            url: String?,
            customTitle: String = "",
            imgs: Array<String>? = null
        ) {
            // A null context or url makes the call do nothing.
            context ?: return
            url ?: return
            startWebViewPage(context, url, customTitle, imgs)
        }

        private fun startWebViewPage(context: Context, url: String, title: String, imgs: Array<String>?) {
            val intent = Intent()
            intent.setClass(context, CommonActivity::class.java)
                .putExtra("key_clazz", WebViewFragment::class.java)
                .putExtra("key_url", url)
                .putExtra("key_title", title)
                .putExtra("key_imgs", imgs ?: arrayOf())

            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }

    }

}
