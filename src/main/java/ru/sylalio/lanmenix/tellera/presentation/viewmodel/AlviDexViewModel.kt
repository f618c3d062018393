/*
 * Keeps a product list for a UI in three LiveData streams fed from the gateway: loading flag,
 * products and error message. loadProducts raises the loading flag, fetches the list in
 * viewModelScope and lowers the flag on both success and failure. addToAlviDex converts a
 * catalogue product, saves it and, on success, calls loadProducts so the list includes the new
 * item.
 */
package ru.sylalio.lanmenix.tellera.presentation.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.firstaidkit.FirstAidKitGateway
import app.prinetia.PrinetiaProduct
import app.prinetia.AlviDexProduct
import java.time.LocalDate
import kotlinx.coroutines.launch

class AlviDexViewModel(
    private val repoPrinetia: FirstAidKitGateway
) : ViewModel(), LifecycleObserver {

    /**
     * Only failures of addToAlviDex post here; a failed loadProducts posts nothing to this
     * stream.
     */
    private val mutableErrorMessage = MutableLiveData<String?>()
    /**
     * Each public stream is the same object as its mutable field, typed read-only so only this
     * class writes it.
     */
    val errorMessage = mutableErrorMessage as LiveData<String?>

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading = mutableLoading as LiveData<Boolean>

    private val mutableProducts = MutableLiveData<List<AlviDexProduct>?>()
    val products = mutableProducts as LiveData<List<AlviDexProduct>?>

    fun addToAlviDex(prinetiaProduct: PrinetiaProduct) {
        viewModelScope.launch {
            // A null image becomes an empty string, and a null expireDate becomes today's date;
            // the expire date is stored as buyDate.
            val newProduct = AlviDexProduct(
                catalogueProductId = prinetiaProduct.productId,
                name = prinetiaProduct.productName,
                amount = prinetiaProduct.amount,
                image = prinetiaProduct.image ?: "",
                buyDate = prinetiaProduct.expireDate ?: LocalDate.now()
            )

            val result = repoPrinetia.addAlviDexProduct(newProduct)
            if (result.isSuccess) {
                loadProducts()
            } else {
                mutableErrorMessage.postValue(result.exceptionOrNull()?.message)
            }
        }
    }

    fun loadProducts() {
        // Posted before the coroutine starts, so observers can see loading true before any result
        // arrives.
        mutableLoading.postValue(true)
        viewModelScope.launch {
            val result = repoPrinetia.getAlviDexProducts()
            when {
                result.isSuccess -> {
                    // Set directly rather than posted, which needs the main thread; viewModelScope
                    // runs on the main dispatcher.
                    mutableProducts.value = result.getOrNull()
                    mutableLoading.postValue(false)
                }
                result.isFailure -> {
                    // A failed fetch shows an empty list rather than null, so observers cannot
                    // tell it apart from a successful empty result.
                    mutableLoading.postValue(false)
                    mutableProducts.value = emptyList()
                }
                else -> mutableErrorMessage.postValue(null)
            }
        }
    }

}
