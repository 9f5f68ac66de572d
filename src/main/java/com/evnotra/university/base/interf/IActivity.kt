/*
 * Requires implementers to provide doBusiness and an Int from getLayoutId.
 */
package com.evnotra.university.base.interf

interface IActivity {
    fun doBusiness()

    fun getLayoutId():Int
}
