/*
 * Group chat record parsed by Gson, with snake_case keys mapped through SerializedName and the
 * integer is_full flag also exposed as a Boolean.
 */
package com.evnotra.university.entity

import com.google.gson.annotations.SerializedName

data class ChatEntity(
    val id: Int,
    val name: String,
    @SerializedName("member_count") val memberCount: Int,
    @SerializedName("total_member_count") val totalMemberCount: Int,
    @SerializedName("head_img") val headImg: String,
    @SerializedName("is_full") val isFull: Int
):JsonTag {
    /**
     * 判断群聊会员是否客满
     */
    val isChatFull:Boolean get() = isFull == 1
}
