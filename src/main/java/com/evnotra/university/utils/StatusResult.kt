/*
 * Wraps a status with optional data or an error. The factories fill data only for SUCCESS and
 * exception only for ERROR, leaving both null for LOADING and COMPLETE.
 */
package com.evnotra.university.utils

data class StatusResult<T>(
    val status: Status,
    val data: T?,
    val exception: Throwable?
) {

    enum class Status {
        SUCCESS, ERROR, LOADING, COMPLETE
    }

    companion object {

        fun <T> success(data: T): StatusResult<T> {
            return StatusResult(Status.SUCCESS, data, null)
        }

        fun <T> error(exception: Throwable): StatusResult<T> {
            return StatusResult(Status.ERROR, null, exception)
        }

        fun <T> loading(): StatusResult<T> {
            return StatusResult(Status.LOADING, null, null)
        }

        fun <T> complete(): StatusResult<T> {
            return StatusResult(Status.COMPLETE, null, null)
        }
    }

    /**
     * Only SUCCESS counts; ERROR and COMPLETE are both false.
     */
    fun isSuccess() = status == Status.SUCCESS
}
