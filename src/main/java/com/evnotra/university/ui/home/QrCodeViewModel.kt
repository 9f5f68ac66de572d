/*
 * Fetches a group's QR code entity from UnivApiService and exposes it as read-only LiveData.
 * GroupQRCodeActivity observes qrCode before calling loadQrCode, and each successful response
 * replaces the previous value.
 */
package com.evnotra.university.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evnotra.university.entity.QrCodeEntity
import com.evnotra.university.https.UnivApiService
import com.evnotra.university.https.UnivErrorObserver

class QrCodeViewModel(application: Application) : AndroidViewModel(application) {

    private val _qrCode = MutableLiveData<QrCodeEntity>()
    val qrCode: LiveData<QrCodeEntity> = _qrCode

    fun loadQrCode(groupId: Int) {
        UnivApiService.fetchChatQr(getApplication(), groupId)
            .subscribe(object : UnivErrorObserver<QrCodeEntity>() {
                override fun onNext(t: QrCodeEntity) {
                    super.onNext(t)
                    // Like any LiveData.setValue call, this needs onNext to arrive on the main
                    // thread.
                    _qrCode.value = t
                }
            })
    }
}
