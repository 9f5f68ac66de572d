/*
 * Base activity that enables vector drawables from resources, runs the WindowUtil setup after
 * creation and forwards each activity result to one optional listener. Setting a listener replaces
 * the previous one, and passing null stops forwarding. handleIntent is an empty hook for
 * subclasses to read launch extras.
 */
package com.evnotra.university.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.evnotra.lib.utilandview.utils.WindowUtil
import com.evnotra.university.base.interf.IActivity

abstract class BaseActivity : FRxAppCompatActivity(), IActivity {

    private var listener: OnActivityResultListener? = null

    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    fun setOnActivityResultListener(t: OnActivityResultListener?) {
        listener = t
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The listener sees every request code, unfiltered, and only after the superclass has
        // handled the result.
        listener?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtil.init(this, -1, -1, true)
    }


    /**
     * 初始化从其他页面传递过来的参数
     */
    open fun handleIntent(intent: Intent) {

    }


    interface OnActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

}
