/*
 * Loads the home screen's live rooms and groups through UnivApiService and exposes each as
 * read-only LiveData backed by a private MutableLiveData. Each call makes one new request. Only
 * onNext is overridden, so a success replaces the held value and failures are left to
 * UnivErrorObserver.
 */
package com.evnotra.university.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evnotra.university.entity.LiveRoomEntities
import com.evnotra.university.entity.LiveRoomEntity
import com.evnotra.university.entity.UnivGroupEntity
import com.evnotra.university.https.UnivApiService
import com.evnotra.university.https.UnivErrorObserver

class HomeViewModel(application: Application) : AndroidViewModel(application) {
  
  // 直播
  private val _liveRooms = MutableLiveData<List<LiveRoomEntity>>()
  val liveRooms: LiveData<List<LiveRoomEntity>> = _liveRooms
  
  // 分组
  private val _groups = MutableLiveData<List<UnivGroupEntity>>()
  val groups: LiveData<List<UnivGroupEntity>> = _groups
  
  /** 加载直播列表 **/
  fun loadLiveRooms() {
    val context = getApplication<Application>()
    UnivApiService.fetchLiveRoom(context, 1)
      .subscribe(object : UnivErrorObserver<LiveRoomEntities>() {
        override fun onNext(t: LiveRoomEntities) {
          // The base onNext runs first, so whatever UnivErrorObserver does there still happens
          // before the value is stored.
          super.onNext(t)
          // Assigning value rather than posting it requires onNext to arrive on the main thread.
          _liveRooms.value = t.list
        }
      })
  }
  
  /** 加载分组数据 **/
  fun loadGroups() {
    val context = getApplication<Application>()
    UnivApiService.fetchUnivGroup(context)
      .subscribe(object : UnivErrorObserver<List<UnivGroupEntity>>() {
        override fun onNext(t: List<UnivGroupEntity>) {
          super.onNext(t)
          _groups.value = t
        }
      })
  }
}
