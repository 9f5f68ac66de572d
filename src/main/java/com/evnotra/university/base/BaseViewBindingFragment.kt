/*
 * Fragment base that inflates its ViewBinding by reflection from the VB type argument, using the
 * three-argument inflate with attachToParent false, and holds it only between onCreateView and
 * onDestroyView. Once the view exists it calls onViewReady with the fragment arguments and then
 * doBusiness.
 */
package com.evnotra.university.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evnotra.university.base.interf.IFragment
import java.lang.reflect.ParameterizedType

abstract class BaseViewBindingFragment<VB : ViewBinding> : RxLifecycleFragment(), IFragment {

    /**
     * Set to null in onDestroyView so the fragment does not hold a destroyed view hierarchy;
     * outside that window the binding getter throws NullPointerException.
     */
    private var _binding: VB? = null
    /**
     * Assigned in onAttach, so it can be used from then on, including in onViewReady and
     * doBusiness.
     */
    protected lateinit var mContext: Context

    /**
     * 通过反射调用泛型VB的inflate方法创建ViewBinding
     */
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB = try {
        val type = (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val m = (type as Class<*>).getMethod("inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType)
        m.invoke(null, inflater, container, false) as VB
    } catch (e: Exception) {
        e.printStackTrace()
        throw IllegalArgumentException("没有设置ViewBinding泛型类型")
    }

    protected val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //在onCreateView中，inflater加载视图的时候，一定要确保第三个参数attachToParent是false，否则会crash
        return inflateBinding(inflater, container).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewReady is given the fragment arguments bundle here, not a saved state.
        onViewReady(arguments)
        doBusiness()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun onViewReady(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return 0
    }
}
