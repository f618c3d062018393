/*
 * Tracks selection for a product-picking screen. It posts the aid kit's groups from
 * MedchestInteractor and raises move, delete and message events through LiveData. moveToArchive
 * stores the chosen products before raising its message event, so observers of that event find
 * selectedList already filled. postProducts calls the interactor directly on the caller's thread,
 * with no coroutine.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import event.EventWrapper
import interactor.MedchestInteractor
import app.prinetia.PrinetiaProduct

class SelectProductsViewModel(
    private val prinetiaInteractor: MedchestInteractor,
    val productIndexes: List<Int>,
    val isMultiple: Boolean,
) : ViewModel() {

    private val productsLiveData = MutableLiveData<Any>()
    val productsLiveDataView = productsLiveData as LiveData<Any>

    private val moveLiveData = MutableLiveData<Unit>()
    val moveLiveDataView = moveLiveData as LiveData<Unit>

    private val deleteLiveData = MutableLiveData<Unit>()
    val deleteLiveDataView = deleteLiveData as LiveData<Unit>

    /**
     * Each message is a fresh EventWrapper; moveToArchive sends true.
     */
    private val messageLiveData = MutableLiveData<EventWrapper<Boolean>>()
    val messageLiveDataView = messageLiveData as LiveData<EventWrapper<Boolean>>

    private val resultLiveData = MutableLiveData<Any>()
    val resultLiveDataView = resultLiveData as LiveData<Any>

    private val closeLiveData = MutableLiveData<Any>()
    private val closeLiveDataView = closeLiveData as LiveData<Any>

    fun postMessage(isProduct: Boolean) = messageLiveData.postValue(EventWrapper(isProduct))

    fun postMove() = moveLiveData.postValue(Unit)

    fun postDelete() = deleteLiveData.postValue(Unit)

    fun postProducts() = productsLiveData.postValue(prinetiaInteractor.getPrinetia())

    var selectedList = emptyList<PrinetiaProduct>()

    // The add-product sheet's names (AddProductBottomSheet): the aid kit's groups are posted on start, the
    // products the sheet acts on, and the archive request that the sheet confirms.
    val productIds: List<Int> get() = productIndexes
    /**
     * Property delegation, so this and selectedList are one value under two names.
     */
    var selectedProducts: List<PrinetiaProduct> by this::selectedList

    fun init() = postProducts()

    fun moveToArchive(products: List<PrinetiaProduct>) {
        // Set first so the list is in place when the message event is delivered.
        selectedList = products
        postMessage(true)
    }
}
