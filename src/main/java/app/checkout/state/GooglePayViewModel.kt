/*
 * Passes Google Pay results from the screen to observers through LiveData. A success is wrapped in
 * an EventWrapper as a payment event. An error is logged with its status code and message and then
 * emits a finish event. startLoading sets loading with value, so it must run on the main thread,
 * while the other calls use postValue and can run from any thread. Clearing the view model
 * releases the checkout dynamic module from ModuleManager.
 */
package app.checkout.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.EventWrapper
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import logging.Logger
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

class GooglePayViewModel(private val logger: Logger) : ViewModel() {

    private val paymentData = MutableLiveData<EventWrapper<PaymentData>>()
    private val loadingData = MutableLiveData<Boolean>()
    private val finishData = MutableLiveData<EventWrapper<Unit>>()

    val loading: LiveData<Boolean> = loadingData
    val payment: LiveData<EventWrapper<PaymentData>> = paymentData
    val finish: LiveData<EventWrapper<Unit>> = finishData

    fun startLoading() {
        loadingData.value = true
    }

    fun onPaymentSuccess(paymentData: PaymentData) {
        this.paymentData.postValue(EventWrapper(paymentData))
    }

    fun onPaymentError(error: Status) {
        logger.log(LogErrorType.PaymentError("GooglePay Error. Code: ${error.statusCode} Message: ${error.statusMessage}"))
        finishData.postValue(EventWrapper(Unit))
    }

    fun notifyFinished() {
        finishData.postValue(EventWrapper(Unit))
    }

    override fun onCleared() {
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, false)
        super.onCleared()
    }
}
