/*
 * Base DialogFragment that builds its view from the ViewBinding class given as the subclass's
 * generic argument, found by reflection. The lifecycle hooks run in a fixed order. onCreate
 * applies configureStyle. onCreateView inflates and stores the binding. onViewCreated calls
 * doBusiness. onStart calls configureWindow. Subclasses override the two configure hooks and fill
 * views in doBusiness.
 */
package com.evnotra.university.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.evnotra.lib.utilandview.utils.DensityUtil
import com.evnotra.university.R
import java.lang.reflect.ParameterizedType

abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment() {
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    // 通过反射调用泛型ViewBinding的inflate方法
    private fun inflateBinding(): VB {
        try {
            // Only the runtime class's direct generic superclass is read, so that parent's first
            // type argument must be a concrete binding class. For example,
            // SavePhotoDialogFragment's parent BottomDialogFragment<SavePhotoDialogBinding> yields
            // SavePhotoDialogBinding.
            val superClass = javaClass.genericSuperclass
            if (superClass is ParameterizedType) {
                val type = superClass.actualTypeArguments[0] as Class<*>
                @Suppress("UNCHECKED_CAST")
                return type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when the superclass has no type arguments or reflection throws.
        throw IllegalArgumentException("\u6ca1\u6709\u8bbe\u7f6eViewBinding\u6cdb\u578b\u7c7b\u578b")
    }

    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    open fun configureWindow() {
        // Runs in onStart because the dialog's window exists by then. Width is a fixed 270dp and
        // height wraps the content.
        dialog?.window?.setLayout(DensityUtil.dip2px(270f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doBusiness()
    }

    abstract fun doBusiness()


    open fun configureStyle() {
        // setStyle only takes effect before the dialog is created, which is why it is called from
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentStyle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateBinding().also { binding = it }.root
}
