/*
 * Shows live rooms in a two-column grid with pull-to-refresh and load-more, both driven by
 * LiveRoomListViewModel. Each gesture calls the view model, which answers on its own LiveData
 * stream. Both observers pass the list to the adapter, close their matching indicator and stop
 * paging when a page is short. The listeners and observers are registered before autoRefresh
 * starts the first load.
 */
package com.evnotra.university.ui.live

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.evnotra.university.base.BaseViewBindingActivity
import com.evnotra.university.databinding.LiveListActivityBinding
import com.evnotra.university.entity.LiveRoomEntity
import com.evnotra.university.utils.StatusResult

class LiveListActivity : BaseViewBindingActivity<LiveListActivityBinding>() {
  
  companion object {
    fun start(context: Context) {
      val starter = Intent(context, LiveListActivity::class.java)
      context.startActivity(starter)
    }
  }
  
  /**
   * Scoped to this activity, so the same view model and its LiveData are returned on later
   * lookups.
   */
  private val viewModel: LiveRoomListViewModel by lazy {
    ViewModelProvider(this).get(LiveRoomListViewModel::class.java)
  }
  
  private val adapter: LiveListAdapter by lazy {
    LiveListAdapter()
  }
  
  override fun doBusiness() {
    super.doBusiness()
    // 列表
    binding.rvLive.layoutManager = GridLayoutManager(this, 2)
    binding.rvLive.adapter = adapter
    
    // 刷新控制
    binding.refreshLayout.setOnRefreshListener {
      viewModel.refresh()
    }
    binding.refreshLayout.setOnLoadMoreListener {
      viewModel.loadMore()
    }
    
    // 刷新事件
    viewModel.refreshLiveData.observe(this, object : Observer<StatusResult<List<LiveRoomEntity>>> {
      override fun onChanged(result: StatusResult<List<LiveRoomEntity>>) {
        
        if (result.status == StatusResult.Status.SUCCESS) {
          // The refresh observer passes true to addAll, while the load-more observer passes false.
          adapter.addAll(result.data, true)
          binding.refreshLayout.finishRefresh(true)
          // A page under 10 rooms ends paging, while null data counts as 10 and keeps it open. For
          // example, 7 rooms gives no more data, and 10 allows another load.
          binding.refreshLayout.setNoMoreData((result.data?.size ?: 10) < 10)
        } else if (result.status == StatusResult.Status.ERROR) {
          // Only SUCCESS and ERROR are handled, so any other status leaves the refresh indicator
          // running.
          binding.refreshLayout.finishRefresh(false)
        }
      }
    })
    // 加载更多事件
    viewModel.loadMoreLiveData.observe(this, object : Observer<StatusResult<List<LiveRoomEntity>>> {
      override fun onChanged(result: StatusResult<List<LiveRoomEntity>>) {
        if (result.status == StatusResult.Status.SUCCESS) {
          adapter.addAll(result.data, false)
          binding.refreshLayout.finishLoadMore(true)
          binding.refreshLayout.setNoMoreData((result.data?.size ?: 10) < 10)
        } else if (result.status == StatusResult.Status.ERROR) {
          // A failed page only closes the indicator as failed, and the list keeps what it had.
          binding.refreshLayout.finishLoadMore(false)
        }
      }
    })
    
    // 首次刷新
    binding.refreshLayout.autoRefresh()
  }
}
