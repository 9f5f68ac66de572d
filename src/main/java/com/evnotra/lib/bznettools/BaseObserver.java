/*
 * RxJava observer that reports outcomes through the onFailure and onFinish hooks. onNext calls
 * onFinish. onError turns the throwable into an error code and message, then calls onFailure,
 * onFinish and onComplete in that order. Codes checked by isNetworkError match those produced by
 * ErrorTransformer.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseObserver<T> implements Observer<T> {

    private Context context;

    public BaseObserver(Context context) {
        this.context = context;
    }

    public void onFailure(int error, String msg) {
        throw new NullPointerException();
    }

    public void onFinish() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // Each received item triggers onFinish; a successful stream then ends with onComplete.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof CustomerExection) {
            CustomerExection customerExection = (CustomerExection) e;
            // When the device reports no usable network, the received code and message are
            // replaced by -9998 and a fixed connection message.
            if(context != null && !NetUtils.isNetworkAvailable(context)){
                BaseFiled<String> filed = new BaseFiled<String>(-9998, "对不起,无法连接到服务器,请检查网络");
                customerExection = new CustomerExection(filed);
            }
            onFailure(customerExection.errorCode, customerExection.errorString);
        } else {
            // Any throwable other than CustomerExection is reported as -9996.
            onFailure(-9996, "未知错误");
        }
        onFinish();
        // RxJava never calls onComplete after onError, so this call makes it run at the end of
        // failed streams as well.
        onComplete();
    }

    @Override
    public void onComplete() {

    }

    /**
     * 根据errorcode判定是否是本地网络错误
     * @param errorcode 传入onFailure收到的errorcode值
     * @return true表示errorcode属于网络错误
     */
    public static boolean isNetworkError(int errorcode){
        // 1403, 1404, 1500 and 1502 are ErrorTransformer's 1000 plus HTTP status 403, 404, 500 and
        // 502. 1701 and 1702 are its timeout and unknown-host codes, and -1 is its code for other
        // throwables.
        return errorcode == -9998
                || errorcode == 1701 || errorcode == 1702
                || errorcode == 1703 || errorcode == 1704
                || errorcode == 1705 || errorcode == -1
                || errorcode == 1404 || errorcode == 1500
                || errorcode == 1502 || errorcode == 1403;

    }
}
