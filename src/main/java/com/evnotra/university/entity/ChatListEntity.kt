/*
 * Wraps a count and a list of ChatEntity items from one JSON object.
 */
package com.evnotra.university.entity

data class ChatListEntity(
    val count: Int,
    val list: List<ChatEntity>
):JsonTag
