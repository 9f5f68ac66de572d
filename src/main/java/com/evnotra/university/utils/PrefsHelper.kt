/*
 * Reads and writes app settings in two private SharedPreferences files. config.ini holds the
 * privacy agreement, access token and uid. machine.ini holds the serialized app config, the
 * environment and the set of never-ask permissions. Writes go through small helpers that call
 * apply, so they are asynchronous. Getters fall back to false, 0 or an empty string when a key was
 * never stored.
 */
package com.evnotra.university.utils

import android.content.Context
import android.content.SharedPreferences
import com.evnotra.lib.utilandview.utils.JsonConverter
import com.evnotra.university.BzUnivApplication
import com.evnotra.university.entity.ConfigEntity

/**
 * 简易的存储封装
 * 使用SharedPreferences存储数据，并返回相应的数据结构.
 */
object PrefsHelper {
    private const val KEY_PREFS_PERMISSION_DENIED_NEVER_ASK = "PermissionDeniedNeverAsk"
    private const val KEY_PREFS_ACCESS_TOKEN = "AccessToken"
    private const val KEY_PREFS_UID = "uid"
    private const val KEY_PREFS_PRIVACY_AGREEMENT = "PrivacyAgreement"
    private const val KEY_PREFS_APP_CONFIG = "appConfig"
    private const val KEY_PREFS_ENVIRONMENT = "ENVIRONMENT"

    /**
     * Both files are opened from the application context when the object is first used, so
     * BzUnivApplication.mContext must already be set by then.
     */
    private val configPrefs: SharedPreferences =
        BzUnivApplication.mContext.getSharedPreferences("config.ini", Context.MODE_PRIVATE)
    private val machinePrefs: SharedPreferences =
        BzUnivApplication.mContext.getSharedPreferences("machine.ini", Context.MODE_PRIVATE)

    fun setPrivacyAgreement(agree: Boolean) {
        savePrefBoolean(configPrefs, KEY_PREFS_PRIVACY_AGREEMENT, agree)
    }

    val privacyAgreement: Boolean
        get() = configPrefs.getBoolean(KEY_PREFS_PRIVACY_AGREEMENT, false)

    /**
     * The config is stored as JSON text; getAppConfig converts it back, passing an empty string to
     * the converter when nothing was saved.
     */
    fun setAppConfig(appConfig: ConfigEntity) {
        val appConfigStr: String = JsonConverter.toJson(appConfig)
        savePrefString(machinePrefs, KEY_PREFS_APP_CONFIG, appConfigStr)
    }

    fun getAppConfig(): ConfigEntity? {
        return JsonConverter.fromJson(machinePrefs.getString(KEY_PREFS_APP_CONFIG, ""), ConfigEntity::class.java)
    }

    val environment: Int
        get() = machinePrefs.getInt(KEY_PREFS_ENVIRONMENT, 0)

    /**
     * getString is declared nullable, so the elvis fallback keeps the result a non-null string.
     */
    val accessToken: String
        get() = configPrefs.getString(KEY_PREFS_ACCESS_TOKEN, "") ?: ""

    val uid: Int
        get() = configPrefs.getInt(KEY_PREFS_UID, 0)

    fun setPermissionDeniedNeverAsk(permission: String, deny: Boolean) {
        val prefs = machinePrefs
        // 复制一份，不能直接修改 getStringSet 返回的实例
        val permissionsDeniedNeverAsk =
            prefs.getStringSet(KEY_PREFS_PERMISSION_DENIED_NEVER_ASK, HashSet())?.let { HashSet(it) }
        // Adding a permission that is already present or removing one that is absent leaves the
        // set unchanged, but the set is still written back.
        if (deny) {
            permissionsDeniedNeverAsk?.add(permission)
        } else {
            permissionsDeniedNeverAsk?.remove(permission)
        }
        savePrefStringSet(prefs, KEY_PREFS_PERMISSION_DENIED_NEVER_ASK, permissionsDeniedNeverAsk)
    }

    fun isPermissionDeniedNeverAsk(permission: String): Boolean {
        val permissionsDeniedNeverAsk =
            machinePrefs.getStringSet(KEY_PREFS_PERMISSION_DENIED_NEVER_ASK, HashSet())
        // The stored set is read without copying because it is only queried; a permission never
        // recorded, or no set at all, yields false.
        return permissionsDeniedNeverAsk != null && permissionsDeniedNeverAsk.contains(permission)
    }

    private fun savePrefString(pref: SharedPreferences, key: String, value: String?) {
        pref.edit().putString(key, value).apply()
    }

    private fun savePrefStringSet(
        pref: SharedPreferences,
        key: String,
        value: MutableSet<String>?
    ) {
        pref.edit().putStringSet(key, value).apply()
    }

    private fun savePrefBoolean(
        pref: SharedPreferences,
        key: String,
        value: Boolean
    ) {
        pref.edit().putBoolean(key, value).apply()
    }
}
