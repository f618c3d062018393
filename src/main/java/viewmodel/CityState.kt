/*
 * Keeps each value in a private MutableLiveData and hands it out only as read-only LiveData, so
 * only this class's methods change it. Google Pay's outcome comes in through the onPayment
 * methods: success posts the payment data wrapped in an EventWrapper, while a cancel or an error
 * posts the same finish event.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData
import events.EventWrapper
import logging.Logger
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

/** The legacy checkout host's state: its title, toolbar visibility, pickup notice and the Google Pay result. */
class CityState(private val logger: Logger) : ViewModel() {

    private val title = MutableLiveData<String>()
    private val toolbarVisible = MutableLiveData<Boolean>()
    private val pickupDialog = MutableLiveData<EventWrapper<Unit>>()
    private val paymentData = MutableLiveData<EventWrapper<PaymentData>>()
    private val finishData = MutableLiveData<EventWrapper<Unit>>()

    fun getTitle(): LiveData<String> = title
    fun getToolbarVisible(): LiveData<Boolean> = toolbarVisible
    fun getPickupDialog(): LiveData<EventWrapper<Unit>> = pickupDialog
    fun getPaymentData(): LiveData<EventWrapper<PaymentData>> = paymentData
    fun getFinishData(): LiveData<EventWrapper<Unit>> = finishData

    fun setTitle(text: String) {
        // Setting value directly means this must be called on the main thread, unlike the payment
        // callbacks below.
        title.value = text
    }

    fun onPaymentData(data: PaymentData) {
        // postValue may be called from any thread; observers get the value later on the main
        // thread.
        paymentData.postValue(EventWrapper(data))
    }

    fun onPaymentCancelled() {
        finishData.postValue(EventWrapper(Unit))
    }

    fun onPaymentError(error: Status) {
        // The error is logged with its status code and message before finishing, so observers of
        // finishData treat an error and a cancel alike.
        logger.log(LogErrorType.PaymentError("GooglePay Error. Code: ${error.statusCode} Message: ${error.statusMessage}"))
        finishData.postValue(EventWrapper(Unit))
    }
}
