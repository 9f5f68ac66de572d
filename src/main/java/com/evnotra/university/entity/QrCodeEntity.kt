/*
 * Holds one QR result from the chat QR request: its id, name and qr text.
 */
package com.evnotra.university.entity

data class QrCodeEntity(
    val id: String,
    val name: String,
    val qr: String
) : JsonTag
