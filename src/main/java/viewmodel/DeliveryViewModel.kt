package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the delivery activity shows around its screens: the toolbar title and the overlay over them. */
class DeliveryViewModel : ViewModel() {
    val title = MutableLiveData<String>()
    val showOverlayEvent = MutableLiveData<Unit>()
    val hideOverlayEvent = MutableLiveData<Unit>()
}
