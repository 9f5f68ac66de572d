/*
 * Live room page holding a total plus a MutableList, so items can be added or removed in place.
 */
package com.evnotra.university.entity

import com.google.gson.annotations.SerializedName

data class LiveRoomEntities(
    @SerializedName("total")
    var total: Int,
    @SerializedName("list")
    var list: MutableList<LiveRoomEntity>
): JsonTag
