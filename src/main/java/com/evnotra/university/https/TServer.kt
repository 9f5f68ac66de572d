package com.evnotra.university.https

import com.evnotra.university.entity.ChatListEntity
import com.evnotra.university.entity.ConfigEntity
import com.evnotra.university.entity.LiveRoomEntities
import com.evnotra.university.entity.QrCodeEntity
import com.evnotra.university.entity.UnivGroupEntity
import io.reactivex.e
import retrofit2.t.f
import retrofit2.t.k
import retrofit2.t.t

/**
 * Every endpoint sends the header "base-url: api". UnivNetConfig.customizeRequest swaps in
 * API_HOST for that header, so these paths stay relative.
 */
interface TServer {
    @get:k("base-url:api")
    @get:f("wx/university/restful/univ/app/group.json")
    val univGroup: e<List<UnivGroupEntity>>

    /**
     * The query order is page, limit, grade, group. UnivApiService.fetchChatList takes grade and
     * group first and reorders them when it calls this.
     */
    @k("base-url:api")
    @f("wx/university/restful/univ/app/chat.json")
    fun getChatList(
        @t("page") page: Int,
        @t("limit") limit: Int,
        @t("grade_id") gradeId: Int,
        @t("group_id") groupId: Int
    ): e<ChatListEntity>

    /**
     * Paged search by name. The wrapper defaults limit to 15.
     */
    @k("base-url:api")
    @f("wx/university/restful/univ/app/search.json")
    fun getSearchResult(
        @t("page") page: Int,
        @t("limit") limit: Int,
        @t("name") name: String
    ): e<ChatListEntity>

    @get:k("base-url:api")
    @get:f("wx/university/restful/univ/app/config.json")
    val appConfig: e<ConfigEntity>

    @k("base-url:api")
    @f("wx/university/restful/univ/app/live/room.json")
    fun getLiveRoom(
        @t("page") page: Int,
        @t("limit") limit: Int
    ): e<LiveRoomEntities>

    /**
     * Fetches the QR entry for one chat id.
     */
    @k("base-url:api")
    @f("wx/university/restful/univ/app/chatqr.json")
    fun getChatQr(@t("id") id: Int): e<QrCodeEntity>
}
