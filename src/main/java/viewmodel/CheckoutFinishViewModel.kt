package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.EventWrapper

/** The legacy finish host's toolbar, overlay and back state, set by the pages shown in it. */
class CheckoutFinishViewModel : ViewModel() {
    val showOverlayEvent: LiveData<EventWrapper<Unit>> = MutableLiveData()
    val hideOverlayEvent: LiveData<EventWrapper<Unit>> = MutableLiveData()
    val showActionBarEvent: LiveData<EventWrapper<Unit>> = MutableLiveData()
    val hideActionBarEvent: LiveData<EventWrapper<Unit>> = MutableLiveData()
    val isFinishEnabled: LiveData<Boolean> = MutableLiveData()
    val backgroundColor: LiveData<Int> = MutableLiveData()
    val titleColor: LiveData<Int> = MutableLiveData()
    val title: LiveData<String> = MutableLiveData()

    /** The payment is over (paid, cancelled or never started): back now leaves the host. */
    fun resetPaymentState() {
        (isFinishEnabled as MutableLiveData).value = true
    }
}
