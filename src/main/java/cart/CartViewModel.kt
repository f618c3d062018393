package cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import events.EventWrapper

/** The cart as the checkout form of the A/B version reads it: loads, reloads and reports an emptied cart or an error. */
abstract class CartViewModel : ViewModel() {
    abstract fun emptyCartEvent(): LiveData<EventWrapper<Unit>>
    abstract fun errorEvent(): LiveData<EventWrapper<String>>
    abstract fun loadCart()
    abstract fun reloadCart()
}
