/*
 * Adapter over BaseRecyclerAdapter in which every row uses the one layout id given at
 * construction, and each bind is handed to the caller's lambda with the row's item and position.
 */
package com.evnotra.lib.utilandview.base

import android.content.Context

/**
 * (简易实现)通用adapter，所有item使用同一布局
 */
class EasyBaseAdapter<T>(
    context: Context,
    val layout: Int,
    list: MutableList<T>? = null,
    private val onBindHolder: (holder: BaseRecyclerAdapter.CustomViewHolder, item: T, position: Int) -> Unit
) : BaseRecyclerAdapter<T>(context, list) {
    override fun getItemResource(position: Int) = layout
    override fun onBindHolder(holder: CustomViewHolder, position: Int) {
        onBindHolder.invoke(holder, getItem(position), position)
    }
}
