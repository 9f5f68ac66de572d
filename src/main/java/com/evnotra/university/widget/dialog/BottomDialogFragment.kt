/*
 * Variant of the binding dialog that spans the full width at the bottom of the screen, ignores
 * touches outside it, and uses a bottom-dialog theme.
 */
package com.evnotra.university.widget.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evnotra.university.R

abstract class BottomDialogFragment<VB : ViewBinding> : BaseBindingDialogFragment<VB>() {
    override fun configureWindow() {
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window?.also {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun configureStyle() {
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }
}
