/*
 * Fetches one page of a group's chat list from UnivApiService and publishes it through the
 * read-only chatList LiveData. Callers observe chatList and then call loadChatList. Each
 * successful response replaces the previous value rather than adding to it, so any paging has to
 * be merged by the observer.
 */
package com.evnotra.university.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evnotra.university.entity.ChatListEntity
import com.evnotra.university.https.UnivApiService
import com.evnotra.university.https.UnivErrorObserver

class GroupChatViewModel(application: Application) : AndroidViewModel(application) {

    private val _chatList = MutableLiveData<ChatListEntity>()
    val chatList: LiveData<ChatListEntity> = _chatList

    fun loadChatList(gradeId: Int, groupId: Int, page: Int, pageSize: Int) {
        UnivApiService
            .fetchChatList(getApplication(), gradeId, groupId, page, pageSize)
            .subscribe(object : UnivErrorObserver<ChatListEntity>() {
                override fun onNext(t: ChatListEntity) {
                    super.onNext(t)
                    // LiveData.setValue must run on the main thread, so this needs onNext to be
                    // delivered there.
                    _chatList.value = t
                }
            })
    }

}
