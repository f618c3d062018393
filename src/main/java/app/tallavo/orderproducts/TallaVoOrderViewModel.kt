/*
 * Loads the offers for a fixed id array once, when the view model is constructed, and exposes the
 * load status as a StateFlow. Alongside it, the view model keeps a growing list of cart offer ids
 * and a LiveData used for one-shot events. Cart updates read the current loaded state, so they
 * only take effect after the load has succeeded.
 */
package app.tallavo.orderproducts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import course.model.CourseDraft
import events.EventWrapper
import pillboxdomain.CartProductInfoLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import products.result.ProductsResult

class TallaVoOrderViewModel(
    private val productsIds: IntArray,
    private val tallaVoOrderProductsUseCase: CartProductInfoLoader
) : ViewModel() {

    private val uiStateMutable = MutableStateFlow<ProductsResult>(ProductsResult.Empty)

    val uiState: StateFlow<ProductsResult> = uiStateMutable.asStateFlow()

    private val cartItemsMutable = MutableStateFlow<List<Int>>(emptyList())
    val cartItems: StateFlow<List<Int>> = cartItemsMutable.asStateFlow()

    private val eventMutable = MutableLiveData<EventWrapper<Unit>>()
    val event: LiveData<EventWrapper<Unit>> = eventMutable

    /**
     * The load starts exactly once per view model instance, and it runs in viewModelScope.
     */
    init {
        loadProducts()
    }

    private fun loadProducts() = viewModelScope.launch {
        uiStateMutable.update {
            ProductsResult.Loading
        }

        // Converts the primitive IntArray into a boxed Array<Int> for the loader call.
        val result = tallaVoOrderProductsUseCase.getOffersByIds(productsIds.toTypedArray())

        result.onSuccess { value ->
            uiStateMutable.update {
                ProductsResult.ProductsResultData(value)
            }
        }
        result.onFailure {
            uiStateMutable.update {
                ProductsResult.Failure
            }
        }
    }

    fun sendEvent() {
        // postValue can be called from any thread, and each call wraps a fresh EventWrapper.
        eventMutable.postValue(EventWrapper(Unit))
    }

    fun updateCartItem(offerId: Int, checked: Boolean) = viewModelScope.launch {
        // Returns without changes unless products have loaded, and it considers only the elements
        // that are CourseDraft.
        val products = (uiState.value as? ProductsResult.ProductsResultData<*>)?.products?.filterIsInstance<CourseDraft>() ?: return@launch
        products.forEach {
            // Unchecking removes nothing. An id is appended once for each matching product, even
            // if it is already present, so a cart of [5] with offerId 5 checked becomes [5, 5].
            if (offerId == it.id && checked) {
                cartItemsMutable.emit(cartItemsMutable.value + offerId)
            }
        }
    }

}
