/*
 * Holds the four base URLs that UnivNetConfig applies to requests, set once when the object is
 * first accessed. The value of env picks one set of hosts: 2 and 3 each have their own set, and
 * any other value falls to the third.
 */
package com.evnotra.university.https

import com.evnotra.university.utils.PrefsHelper

object ApiHosts {
    val UPFILE_HOST: String
    val ACCOUNT_HOST: String
    val COMMON_HOST: String
    val API_HOST: String
    /**
     * Fixed at 3, so the when below always takes the beta hosts; changing this value switches
     * every host at once.
     */
    val env: Int = 3

    init {
        PrefsHelper.environment
        when (env) {
            2 -> {
                UPFILE_HOST = "https://upload.alpha.example/"
                ACCOUNT_HOST = "https://accounts.alpha.example/"
                COMMON_HOST = "https://shared.alpha.example/"
                API_HOST = "https://service.alpha.example/"
            }

            3 -> {
                UPFILE_HOST = "https://upload.beta.example/"
                ACCOUNT_HOST = "https://accounts.beta.example/"
                COMMON_HOST = "https://shared.beta.example/"
                API_HOST = "https://service.beta.example/"
            }

            else -> {
                UPFILE_HOST = "https://upload.gamma.example/"
                ACCOUNT_HOST = "https://accounts.gamma.example/"
                COMMON_HOST = "https://shared.gamma.example/"
                API_HOST = "https://service.gamma.example/"
            }
        }
    }
}
