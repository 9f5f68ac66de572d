/*
 * Declares the app's Retrofit endpoints, each returning an RxJava Observable of a parsed entity.
 * Every endpoint carries the header base-url:api, which UnivNetConfig reads to choose API_HOST for
 * the relative path. The paging endpoints take page and limit as query parameters.
 */
package com.evnotra.university.https

import com.evnotra.university.entity.ChatListEntity
import com.evnotra.university.entity.ConfigEntity
import com.evnotra.university.entity.LiveRoomEntities
import com.evnotra.university.entity.QrCodeEntity
import com.evnotra.university.entity.UnivGroupEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface TServer {
    @get:Headers("base-url:api")
    @get:GET("wx/university/restful/univ/app/group.json")
    val univGroup: Observable<List<UnivGroupEntity>>

    @Headers("base-url:api")
    @GET("wx/university/restful/univ/app/chat.json")
    fun getChatList(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("grade_id") gradeId: Int,
        @Query("group_id") groupId: Int
    ): Observable<ChatListEntity>

    @Headers("base-url:api")
    @GET("wx/university/restful/univ/app/search.json")
    fun getSearchResult(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("name") name: String
    ): Observable<ChatListEntity>

    @get:Headers("base-url:api")
    @get:GET("wx/university/restful/univ/app/config.json")
    val appConfig: Observable<ConfigEntity>

    @Headers("base-url:api")
    @GET("wx/university/restful/univ/app/live/room.json")
    fun getLiveRoom(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<LiveRoomEntities>

    @Headers("base-url:api")
    @GET("wx/university/restful/univ/app/chatqr.json")
    fun getChatQr(@Query("id") id: Int): Observable<QrCodeEntity>
}
