/*
 * Activity base that builds its ViewBinding by reflection, calling the static
 * inflate(LayoutInflater) of the VB class and setting its root as content. onCreate then adapts
 * the screen, passes the launch intent to handleIntent and calls doBusiness, so binding is ready
 * in both.
 */
package com.evnotra.university.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.evnotra.university.utils.AppInitializer
import java.lang.reflect.ParameterizedType

open class BaseViewBindingActivity<VB : ViewBinding> : BaseActivity() {

    protected lateinit var binding: VB

    /**
     * 通过反射调用泛型VB的inflate方法创建ViewBinding
     */
    private fun inflateBinding(): VB = try {
        // Only works when the concrete class directly extends this one with VB fixed; any failure
        // here becomes IllegalArgumentException.
        val type = (this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val m = (type as Class<*>).getMethod("inflate", LayoutInflater::class.java)
        m.invoke(null, this.layoutInflater) as VB
    } catch (e: Exception) {
        e.printStackTrace()
        throw IllegalArgumentException("没有设置ViewBinding泛型类型")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        AppInitializer.adaptScreen(this,application)
        handleIntent(intent)
        doBusiness()
    }

    override fun doBusiness() {

    }

    override fun getLayoutId(): Int {
        return 0
    }
}
