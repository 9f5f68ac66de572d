/*
 * Pages through the live room list, ten rooms per request, and posts each result to one of two
 * LiveData streams, so the screen can tell a fresh first page from an appended one. refresh and
 * loadMore set the shared pageIndex and then call loadRooms, which picks the stream from
 * isLoadMore.
 */
package com.evnotra.university.ui.live

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evnotra.university.entity.LiveRoomEntities
import com.evnotra.university.entity.LiveRoomEntity
import com.evnotra.university.https.UnivApiService
import com.evnotra.university.https.UnivErrorObserver
import com.evnotra.university.utils.StatusResult

class LiveRoomListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 1-based number of the page last requested; loadMore raises it before the request is sent.
     */
    private var pageIndex = 1
    private val refreshResult = MutableLiveData<StatusResult<List<LiveRoomEntity>>>()
    val refreshLiveData: LiveData<StatusResult<List<LiveRoomEntity>>> = refreshResult
    private val loadMoreResult = MutableLiveData<StatusResult<List<LiveRoomEntity>>>()
    val loadMoreLiveData: LiveData<StatusResult<List<LiveRoomEntity>>> = loadMoreResult

    /**
     * 加载直播间列表
     */
    private fun loadRooms(isLoadMore: Boolean) {
        val result = if (isLoadMore) loadMoreResult else refreshResult
        UnivApiService.fetchLiveRoom(getApplication<Application>(), pageIndex, 10)
            .subscribe(object : UnivErrorObserver<LiveRoomEntities>() {
                override fun onNext(t: LiveRoomEntities) {
                    super.onNext(t)
                    result.value = StatusResult.success(t.list)
                }

                override fun onError(e: Throwable) {
                    result.value = StatusResult.error(e)
                    // Undoes the increment from loadMore so the same page is asked for again:
                    // after pages 1 and 2, a failed loadMore requests 3, drops back to 2, and the
                    // next loadMore requests 3 again.
                    if (isLoadMore) pageIndex--
                    super.onError(e)
                }
            })
    }

    /**
     * 刷新
     */
    fun refresh() {
        pageIndex = 1
        loadRooms(false)
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        pageIndex++
        loadRooms(true)
    }
}
