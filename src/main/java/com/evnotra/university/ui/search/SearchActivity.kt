/*
 * Shows a search screen that runs a search 300 ms after the last edit, or at once on the
 * keyboard's search action, and lists the paged results as chat items. Queries go to
 * SearchViewModel, and the activity observes its liveResult. Load-more at the bottom of the list
 * asks the view model for the next page. Each successful result goes into the adapter, updates the
 * no-more-data flag and toggles the empty-state group.
 */
package com.evnotra.university.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnotra.lib.utilandview.base.BaseRecyclerAdapter
import com.evnotra.lib.utilandview.utils.KeyboardUtil
import com.evnotra.lib.utilandview.utils.ToastUtil
import com.evnotra.university.R
import com.evnotra.university.base.BaseViewBindingActivity
import com.evnotra.university.databinding.SearchActivityBinding
import com.evnotra.university.entity.ChatEntity
import com.evnotra.university.entity.ChatListEntity
import com.evnotra.university.ui.home.CommonChatItemView
import com.evnotra.university.utils.StatusResult
import com.evnotra.university.utils.StatusResult.Status

/**
 * 搜索主界面
 */
class SearchActivity : BaseViewBindingActivity<SearchActivityBinding>() {
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when started from a non-Activity context, because Android needs
     * a new task to start an activity from outside one.
     */
    companion object SearchLauncher {
        fun start(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel by viewModels<SearchViewModel>()
    private val adapter = SearchResultAdapter(this, null)
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Lazy so that binding is read only when the runnable runs. An empty field clears the results
     * instead of searching, which avoids the empty-key toast in runSearch.
     */
    private val autoSearchRunnable by lazy {
                Runnable {
                    val key = binding.etSearch.text.toString()
                    if (key.isNotEmpty()) {
                        runSearch(key)
                    } else {
                        resetSearchState()
                    }
                }
    }

    /**
     * Hides the empty-state group, closes any open footer, re-enables load-more and empties the
     * list, so the next search starts clean.
     */
    private fun resetSearchState() {
        binding.groupNoResult.isGone = true
        binding.refreshLayout.closeHeaderOrFooter()
        binding.refreshLayout.resetNoMoreData()
        adapter.clear()
    }


    override fun doBusiness() {
        super.doBusiness()

        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Cancels the pending delayed search so the same key is not searched twice.
                handler.removeCallbacks(autoSearchRunnable)
                runSearch(binding.etSearch.text.toString())
                KeyboardUtil.hideKeyboard(v, this)
            }
            return@setOnEditorActionListener actionId == EditorInfo.IME_ACTION_SEARCH
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Each edit restarts the 300 ms wait, so typing "abc" quickly gives one search for
                // "abc" rather than three.
                handler.removeCallbacks(autoSearchRunnable)
                handler.postDelayed(autoSearchRunnable, 300)
            }
        })

        binding.btnCancel.setOnClickListener {
            finish()
        }

        binding.refreshLayout.run {
            // Pull-to-refresh is off; only load-more at the bottom is used, and it pages the
            // current key.
            setEnableRefresh(false)
            setOnLoadMoreListener {
                viewModel.loadNextPage()
            }
        }
        binding.rvSearchList.run {
            layoutManager = LinearLayoutManager(this@SearchActivity, LinearLayoutManager.VERTICAL, false)
            adapter = this@SearchActivity.adapter
        }
        viewModel.liveResult.observe(this) {
            handleSearchResult(it)
        }
    }

    inner class SearchResultAdapter(context: Context, list: List<ChatEntity>?) :
        BaseRecyclerAdapter<ChatEntity>(context, list) {
        override fun createItemView(parent: ViewGroup, viewType: Int): View {
            return CommonChatItemView(parent.context)
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }

        /**
         * Gives each row the view model's current key along with its item; the key is set before
         * any results arrive.
         */
        override fun onBindHolder(holder: BaseRecyclerAdapter.CustomViewHolder, position: Int) {
            (holder.itemView as CommonChatItemView).setData(getItem(position), viewModel.mSearchKey)
        }
    }

    private fun runSearch(key: String) {
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast("请输入要搜索的内容！")
            return
        }

        // The no-result text is built from the field's current text rather than from key.
        binding.tvNoResult.setHtmlText(getString(R.string.desc_search_no_result, binding.etSearch.text))
        viewModel.search(key)
    }

    private fun handleSearchResult(result: StatusResult<ChatListEntity>) {
        // LOADING and COMPLETE carry no data, so only SUCCESS and ERROR change the UI.
        if (result.status == Status.LOADING || result.status == Status.COMPLETE) return
        // True when this result belongs to page 2 or later, which is the only case where a
        // load-more is in progress. A failed load-more has already rolled the page back to 1, so
        // an error ends the load-more too.
        val hasNextPage = viewModel.hasNextPage()
        if (hasNextPage || result.status == Status.ERROR) {
            binding.refreshLayout.finishLoadMore()
        }
        if (result.status == Status.SUCCESS ) {
            // Passes true only for a first-page result, so the adapter receives page 1 differently
            // from later pages.
            adapter.addAll(result.data?.list, !hasNextPage)
            // Load-more stops once the list size equals the server's total, for example a count of
            // 25 reached after pages of 10, 10 and 5.
            binding.refreshLayout.setNoMoreData(adapter.itemCount == result.data?.count)
        }
        // Shown after any SUCCESS or ERROR that leaves the list empty, including a failed first
        // search.
        binding.groupNoResult.isVisible = adapter.itemCount == 0
    }
}
