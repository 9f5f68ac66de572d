/*
 * Gson-mapped grade with its name and group list, read from snake_case JSON keys.
 */
package com.evnotra.university.entity

import com.google.gson.annotations.SerializedName

data class UnivGroupEntity(
    @SerializedName("grade_id")
    var gradeId: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("group_list")
    var groupList: List<Group>
) : JsonTag
