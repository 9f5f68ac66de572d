/*
 * Observes both stream and single results, showing each failure as a toast built from its code and
 * message.
 */
package com.evnotra.university.https

import com.evnotra.lib.bznettools.BaseObserver
import com.evnotra.lib.utilandview.utils.ToastUtil
import com.evnotra.university.BzUnivApplication
import io.reactivex.SingleObserver

open class UnivErrorObserver<T> : BaseObserver<T>(BzUnivApplication.mContext), SingleObserver<T> {
    override fun onFailure(code: Int, msg: String?) {
        ToastUtil.showToast(buildErrorMessage(code, msg))
    }

    fun buildErrorMessage(code: Int, msg: String?): String? {
        // Codes 1000, 8002 and 8003 give the invalid-login text with the code. Network errors give
        // the connection text, with the code appended unless it is 0. Any other code returns msg,
        // which may be null.
        if (code != 1000 && code != 8002 && code != 8003) return if (BaseObserver.isNetworkError(code)) "无法连接到服务器，请稍后重试" + if (code != 0) "($code)" else ""
        else msg
        return "登录状态无效，请重新登录。[" + code + "]"
    }

    override fun onSuccess(t: T) {
        onFinish()
    }
}
