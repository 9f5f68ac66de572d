/*
 * Gives screens one call per TServer endpoint and builds a fresh Retrofit service on every call. A
 * Context that is also a LifecycleProvider is handed to OkHttpClientFactory. Any other context, or
 * null, passes no provider.
 */
package com.evnotra.university.https

import android.content.Context
import com.evnotra.lib.bznettools.OkHttpClientFactory
import com.evnotra.university.BzUnivApplication
import com.evnotra.university.entity.ChatListEntity
import com.evnotra.university.entity.ConfigEntity
import com.evnotra.university.entity.LiveRoomEntities
import com.evnotra.university.entity.QrCodeEntity
import com.evnotra.university.entity.UnivGroupEntity
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import com.evnotra.university.utils.PrefsHelper

object UnivApiService {
    fun fetchUnivGroup(context: Context?): Observable<List<UnivGroupEntity>> {
        return getTServer(context).univGroup
    }

    fun fetchChatList(
        context: Context?,
        gradeId: Int,
        groupId: Int,
        page: Int,
        limit: Int
    ): Observable<ChatListEntity> {
        // Reorders the arguments to match TServer.getChatList, which takes page and limit first.
        return getTServer(context).getChatList(page, limit, gradeId, groupId)
    }

    /**
     * Search results default to 15 per page when limit is omitted.
     */
    fun fetchSearchResult(
        context: Context?,
        searchKey: String,
        page: Int,
        limit: Int = 15
    ): Observable<ChatListEntity> {
        return getTServer(context).getSearchResult(page, limit, searchKey)
    }

    fun fetchAppConfig(context: Context?): Observable<ConfigEntity> {
        // The received config is handed to PrefsHelper.setAppConfig so it persists beyond this request.
        return getTServer(context).appConfig
            .doOnNext { PrefsHelper.setAppConfig(it) }
    }

    fun fetchLiveRoom(
        context: Context,
        page: Int,
        limit: Int = 15
    ): Observable<LiveRoomEntities> {
        return getTServer(context).getLiveRoom(page, limit)
    }

    fun fetchChatQr(context: Context?, id: Int): Observable<QrCodeEntity> {
        return getTServer(context).getChatQr(id)
    }

    private fun getTServer(context: Context?): TServer {
        // The safe cast yields null instead of throwing when the context is not a
        // LifecycleProvider.
        return createTServer(context as? LifecycleProvider<*>)
    }

    private fun createTServer(lifecycleProvider: LifecycleProvider<*>?): TServer {
        // The literal URL is only Retrofit's starting base. UnivNetConfig, built on the
        // application context, then applies the host named by each request's base-url header.
        return OkHttpClientFactory.buildRetrofit(
            "http://www.beta.example",
            lifecycleProvider,
            UnivNetConfig(BzUnivApplication.mContext),
            null
        ).create(TServer::class.java)
    }
}
