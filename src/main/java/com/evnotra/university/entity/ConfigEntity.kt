/*
 * Three strings whose JSON keys match the property names, with no renaming.
 */
package com.evnotra.university.entity

data class ConfigEntity(
    val agreement: String,
    val privacy: String,
    val feedback: String
):JsonTag
