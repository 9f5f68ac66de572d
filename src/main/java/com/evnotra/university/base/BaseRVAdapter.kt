/*
 * RecyclerView adapter base holding a mutable item list, an optional single header row and an
 * item-click listener. When a header exists it takes adapter position 0, so the item count grows
 * by one and the positions given to bindHolder and the click listener are shifted back by one to
 * index data. Subclasses supply a layout id or a ready view per view type and fill rows in
 * bindHolder, and ViewHolder caches view lookups per id.
 */
package com.evnotra.university.base

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRVAdapter<T>(list: MutableList<T>? = null) : RecyclerView.Adapter<BaseRVAdapter.ViewHolder>() {

    protected lateinit var context: Context
    var itemClickListener: OnItemClickListener? = null
    /**
     * Left uninitialised until addHeaderView runs; whether it is initialised is what decides that
     * the header row exists.
     */
    private lateinit var headerLayout: LinearLayout
    val data: MutableList<T> = list ?: ArrayList()

    private fun hasHeaderLayout(): Boolean {
        return ::headerLayout.isInitialized
    }

    init {
        setHasStableIds(true)
    }


    /**
     * Ids are adapter positions, so they follow rows rather than items; once a header is added,
     * item 0 moves from id 0 to id 1.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    abstract fun getItemLayoutId(viewType: Int): Int
    open fun getItemView(viewType: Int): View? = null

    /**
     * A null list returns before anything happens, so clear=true with null keeps the old data.
     */
    open fun addAll(list: List<T>?,clear: Boolean = false) {
        if(null == list) return
        if(clear) data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun addHeaderView(view: View, orientation: Int = RecyclerView.VERTICAL) {
        if (!::headerLayout.isInitialized) {
            headerLayout = LinearLayout(view.context)
            headerLayout.orientation = orientation
            headerLayout.layoutParams = if (orientation == RecyclerView.VERTICAL) {
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            // Only the first call adds a row; later calls swap the header's single child. Ids are
            // positions, so every row below the new header is bound again.
            notifyDataSetChanged()
        }
        headerLayout.removeAllViews()
        headerLayout.addView(view)
    }

    fun getItem(position: Int): T? {
        if(position >= data.size) return null
        return data[position]
    }
    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (hasHeaderLayout()) {
            data.size + 1
        } else {
            data.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasHeaderLayout() && position == 0) {
            HEADER_TYPE
        } else {
            // Every non-header row reports this same view type, so getItemLayoutId and getItemView
            // always receive this one value.
            0x0022
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if(holder.itemViewType == HEADER_TYPE) return
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(
                holder.itemView,
                if (hasHeaderLayout()) position - 1 else position
            )
        }
        // With a header, adapter position 3 maps to data index 2; the header row itself returned
        // early above.
        bindHolder(holder, if(hasHeaderLayout()) position - 1 else position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Context is captured on the first view creation, so subclasses reading it before
        // onCreateViewHolder has run hit an uninitialised lateinit.
        context = parent.context
        val itemView = if (viewType == HEADER_TYPE) {
            headerLayout
        } else {
            // A non-null getItemView result takes priority over inflating the layout id.
            if (getItemView(viewType) != null) getItemView(viewType)
            else LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false)

        }
        return ViewHolder(itemView!!)
    }

    protected abstract fun bindHolder(holder: ViewHolder, position: Int)

    /**
     * item点击事件接口
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class ViewHolder(private val convertView: View) : RecyclerView.ViewHolder(convertView) {

        private val views: SparseArray<View> = SparseArray()

        fun <V : View> findView(id: Int): V {
            // Each id is searched in the row view once and then served from the SparseArray.
            return (views.get(id) ?: convertView.findViewById<V>(id).also {
                views.put(id, it)
            }) as V
        }

    }

    companion object {
        private const val HEADER_TYPE = 0x0011
    }

}
