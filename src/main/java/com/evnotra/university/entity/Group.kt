/*
 * An id and name pair whose var properties can be reassigned after parsing.
 */
package com.evnotra.university.entity

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String
): JsonTag
