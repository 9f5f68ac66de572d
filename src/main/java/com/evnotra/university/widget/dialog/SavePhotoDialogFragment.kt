/*
 * Bottom dialog with confirm and cancel. Confirm runs the optional callback with this dialog and
 * then dismisses; cancel only dismisses. The callback field is read at click time, so setting it
 * after show still takes effect.
 */
package com.evnotra.university.widget.dialog

import android.view.View
import com.evnotra.university.databinding.SavePhotoDialogBinding

class SavePhotoDialogFragment : BottomDialogFragment<SavePhotoDialogBinding>() {
   private var confirmCallback : ((SavePhotoDialogFragment) -> Unit)? = null

    fun getConfirmCallback(): ((SavePhotoDialogFragment) -> Unit)? = confirmCallback

    fun setConfirmCallback(confirmCallback: ((SavePhotoDialogFragment) -> Unit)?) {
        this.confirmCallback = confirmCallback
    }

    override fun doBusiness() {
        binding.tvConfirm.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                // The callback runs before dismiss, so the dialog is still attached while it
                // executes.
                confirmCallback?.invoke(this@SavePhotoDialogFragment)
                dismiss()
            }
        })
        binding.tvCancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
               dismiss()
            }
        })
    }

}
