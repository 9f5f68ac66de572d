/*
 * Shared singleton listener for the error-info row; each click shows the same fixed toast.
 */
package com.evnotra.university.ui.more

import android.view.View
import com.evnotra.lib.utilandview.utils.ToastUtil

object ErrorInfoClickListener : View.OnClickListener {
    override fun onClick(v: View) = ToastUtil.showToast("没实现")
}
