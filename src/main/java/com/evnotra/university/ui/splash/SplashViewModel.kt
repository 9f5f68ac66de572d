/*
 * Fetches the app config for the splash screen and publishes its progress as StatusResult values
 * through LiveData. fetchConfig first sets LOADING, then subscribes to the network call. A failed
 * call falls back to the config cached in PrefsHelper, and the outcome is published as SUCCESS or
 * ERROR, followed by COMPLETE.
 */
package com.evnotra.university.ui.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evnotra.university.entity.ConfigEntity
import com.evnotra.university.https.UnivApiService
import com.evnotra.university.https.UnivErrorObserver
import com.evnotra.university.utils.PrefsHelper
import com.evnotra.university.utils.StatusResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class SplashViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Written only from fetchConfig and exposed read-only through config.
     */
    private val mutableConfig = MutableLiveData<StatusResult<ConfigEntity>>()
    val config: LiveData<StatusResult<ConfigEntity>> = mutableConfig

    // 启动页配置接口，读取缓存，兜底配置
    fun fetchConfig() {
        // 获取缓存，并且请求接口
        mutableConfig.value = StatusResult.loading()
        UnivApiService.fetchAppConfig(getApplication())
            .onErrorResumeNext(ConfigFallback)
            .subscribe(object : UnivErrorObserver<ConfigEntity>() {

                override fun onNext(t: ConfigEntity) {
                    super.onNext(t)
                    // SUCCESS and COMPLETE are set back to back, so an active observer sees both,
                    // while one that subscribes later only gets COMPLETE, the last value held.
                    mutableConfig.value = StatusResult.success(t)
                    mutableConfig.value = StatusResult.complete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mutableConfig.value = StatusResult.error(e)
                    mutableConfig.value = StatusResult.complete()
                }
            })
    }

    private object ConfigFallback: Function<Throwable, ObservableSource<out ConfigEntity>> {
        override fun apply(thr: Throwable): ObservableSource<out ConfigEntity> {
            val entity = PrefsHelper.getAppConfig()
            // With no cached config the original error is passed on, so the observer ends in
            // onError.
            return if (entity != null) Observable.just(entity) else Observable.error(thr)
        }

    }
}
