/*
 * Marker interface that every entity here implements; extending Serializable lets them pass
 * through Java serialization.
 */
package com.evnotra.university.entity

import java.io.Serializable

interface JsonTag: Serializable
