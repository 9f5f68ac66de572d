/*
 * One live room record; Gson fills each mutable property from its SerializedName key. Gson ignores
 * Kotlin nullability, so a missing key leaves a String property null.
 */
package com.evnotra.university.entity

import com.google.gson.annotations.SerializedName

data class LiveRoomEntity(
    @SerializedName("id") var id: String,
    @SerializedName("title") var title: String,
    @SerializedName("room_id") var roomId: Int,
    @SerializedName("type") var type: Int,
    @SerializedName("start_time") var startTime: Int,
    @SerializedName("end_time") var endTime: Int,
    @SerializedName("anchor_name") var anchorName: String,
    @SerializedName("status") var status: Int,
    @SerializedName("detail_image") var detailImage: String,
    @SerializedName("share_image") var shareImage: String,
    @SerializedName("click_link") var clickLink: String,
    @SerializedName("replay_video") var replayVideo: String,
    @SerializedName("corp_room_id") var corpRoomId: String,
    @SerializedName("category") var category: String
):JsonTag
