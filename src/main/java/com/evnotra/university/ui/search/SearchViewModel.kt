/*
 * Runs paged searches against UnivApiService and reports each request through liveResult as
 * LOADING, then SUCCESS or ERROR, then COMPLETE. The current key and page number are kept here so
 * that load-more can ask for the next page of the last search.
 */
package com.evnotra.university.ui.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evnotra.university.entity.ChatListEntity
import com.evnotra.university.https.UnivApiService
import com.evnotra.university.https.UnivErrorObserver
import com.evnotra.university.utils.StatusResult

class SearchViewModel(application: Application) : AndroidViewModel(application) {
    private val resultData = MutableLiveData<StatusResult<ChatListEntity>>()
    val liveResult: LiveData<StatusResult<ChatListEntity>> = resultData

    var pageIndex = 1
    lateinit var mSearchKey: String

    fun search(searchKey: String, isNext: Boolean = false) {
        mSearchKey = searchKey
        // A new search always restarts at page 1, while a next-page call pre-increments, so from
        // page 2 it requests page 3.
        pageIndex = if (isNext) ++pageIndex else 1
        resultData.value = StatusResult.loading()
        UnivApiService.fetchSearchResult(getApplication<Application>(), searchKey, pageIndex).subscribe(object : UnivErrorObserver<ChatListEntity>(){
            override fun onNext(t: ChatListEntity) {
                super.onNext(t)
                resultData.value = StatusResult.success(t)
                resultData.value = StatusResult.complete()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                if (isNext) {
                    // Undoes the increment so that a retry asks for the same page again.
                    pageIndex--
                }
                resultData.value = StatusResult.error(e)
                resultData.value = StatusResult.complete()
            }
        })
    }

    fun hasNextPage(): Boolean {
        return pageIndex != 1
    }

    /**
     * Needs an earlier search, because mSearchKey is lateinit and is unset until one runs.
     */
    fun loadNextPage() {
        search(mSearchKey, true)
    }
}
