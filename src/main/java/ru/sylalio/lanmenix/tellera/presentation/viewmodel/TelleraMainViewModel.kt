/*
 * Backs a screen of Prinetia product groups, a loaded product list and sync actions.
 * refreshPrinetia fetches through MedchestInteractor, saves the result and publishes it in
 * products; markItemSelected rewrites that same list and saves it back; syncSelection deletes or
 * updates one item and then calls refreshPrinetia. loadProducts fills state from
 * FirstAidKitGateway separately, and loading is shared by both loaders. Screen signals go out as
 * EventWrapper values carrying codes from the companion object, and errors are published in error
 * as a message or null.
 */
package ru.sylalio.lanmenix.tellera.presentation.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.firstaidkit.FirstAidKitGateway
import app.prinetia.PrinetiaData
import app.prinetia.PrinetiaProduct
import uimodels.ProfileState
import app.pelsara.UserRepository

import events.EventWrapper

import interactor.MedchestInteractor

import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success

class TelleraMainViewModel(
    private val prinetiaInteractor: MedchestInteractor,
    private val repoPrinetia: FirstAidKitGateway,
    private val userRepo: UserRepository,
) : ViewModel(), LifecycleObserver {
    private val mutableOpenEvent = MutableLiveData<EventWrapper<Int>>()
    val openEvent: LiveData<EventWrapper<Int>>
        get() = mutableOpenEvent

    private val mutableCartEvent = MutableLiveData<EventWrapper<Int>>()
    val cartEvent: LiveData<EventWrapper<Int>>
        get() = mutableCartEvent

    private val mutableCloseEvent = MutableLiveData<EventWrapper<Int>>()
    val closeEvent: LiveData<EventWrapper<Int>>
        get() = mutableCloseEvent

    private val mutableSyncEvent = MutableLiveData<EventWrapper<Int>>()
    val syncEvent: LiveData<EventWrapper<Int>>
        get() = mutableSyncEvent

    /**
     * Assigning a new list stores it and republishes it through indexes; the initial empty list is
     * set by the initializer without calling the setter, so nothing is posted at construction.
     */
    var selectedIndexes: List<Int> = listOf()
        set(value) {
            field = value
            mutableIndexes.postValue(EventWrapper(value))
        }

    var hasChanges: Boolean = false
    var busy: Boolean = false

    private val mutableProducts = MutableLiveData<List<PrinetiaData>>()
    val products: LiveData<List<PrinetiaData>>
        get() = mutableProducts

    private val mutableError = MutableLiveData<String?>()
    val error: LiveData<String?>
        get() = mutableError

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = mutableLoading

    private val mutableIndexes = MutableLiveData<EventWrapper<List<Int>>>()
    val indexes: LiveData<EventWrapper<List<Int>>>
        get() = mutableIndexes

    private val mutablePrinetia = MutableLiveData<List<PrinetiaData>>()
    val prinetia: LiveData<List<PrinetiaData>>
        get() = mutablePrinetia

    private val mutableState = MutableLiveData<ProfileState>()
    val state: LiveData<ProfileState> get() = mutableState

    init {
        // Set directly rather than posted, so state already holds Idle before any observer
        // attaches.
        mutableState.value = ProfileState.Idle
    }

    /**
     * Runs the removal on the IO dispatcher; success posts nothing, a Failure posts its exception
     * message, which may itself be null, and any other result posts null.
     */
    private suspend fun deleteItem(id: Int) {
        withContext(Dispatchers.IO) {
            when (val response = prinetiaInteractor.removeItem(id)) {
                is Success -> {}
                is Failure -> mutableError.postValue(response.exception?.message)
                else -> mutableError.postValue(null)
            }
        }
    }

    private suspend fun updateItem(id: Int) {
        withContext(Dispatchers.IO) {
            // updateItem returns a Kotlin Result; on failure the exception's message, or null, is
            // posted to error.
            val result = prinetiaInteractor.updateItem(id)
            when {
                result.isSuccess -> {}
                result.isFailure -> mutableError.postValue(result.exceptionOrNull()?.message)
                else -> mutableError.postValue(null)
            }
        }
    }

    fun emitCartEvent() {
        mutableCartEvent.postValue(EventWrapper(CART_EVENT))
    }

    fun emitCloseEvent() {
        mutableCloseEvent.postValue(EventWrapper(CLOSE_EVENT))
    }

    fun emitSyncEvent() {
        mutableSyncEvent.postValue(EventWrapper(SYNC_EVENT))
    }

    fun emitOpenEvent() {
        mutableOpenEvent.postValue(EventWrapper(OPEN_EVENT))
    }

    /**
     * Runs on IO and returns the Job so a caller can join or cancel the load.
     */
    fun loadPrinetia(): Job = viewModelScope.launch(Dispatchers.IO) {
        val products = prinetiaInteractor.getPrinetia()
        mutablePrinetia.postValue(products)
    }

    fun loadProducts() {
        mutableLoading.postValue(true)
        viewModelScope.launch {
            val result = repoPrinetia.getAlviDexProducts()
            if (result.isSuccess) {
                val products = result.getOrNull()
                // state is set with value rather than postValue, which works because
                // viewModelScope runs on the main thread; a null or empty list counts as Empty, as
                // does a failed call.
                mutableState.value = if (!products.isNullOrEmpty()) {
                    ProfileState.Loaded(products)
                } else {
                    ProfileState.Empty
                }
            } else {
                mutableState.value = ProfileState.Empty
            }
            mutableLoading.postValue(false)
        }
    }

    fun refreshPrinetia(): Job = viewModelScope.launch(Dispatchers.IO) {
        mutableLoading.postValue(true)
        when (val response = prinetiaInteractor.fetchPrinetia()) {
            is Success -> {
                // The fetched value is saved before it is published; a null value is passed to
                // savePrinetia as is and published as an empty list.
                prinetiaInteractor.savePrinetia(response.value)
                mutableProducts.postValue(response.value.orEmpty())
            }
            is Failure -> mutableError.postValue(response.exception?.message)
            else -> mutableError.postValue(null)
        }
        // Posted after every branch, so the loading flag is cleared on success and on failure
        // alike.
        mutableLoading.postValue(false)
    }

    fun enableSync() {
        userRepo.setSyncEnabled(true)
    }

    // Products with the given id are dropped when deselected and marked when selected.
    fun markItemSelected(id: Int, isSelected: Boolean): Job =
        viewModelScope.launch(Dispatchers.Default) {
            val products = mutableListOf<PrinetiaData>()
            // Reads the current list from products on the Default dispatcher; when nothing has
            // been posted yet, an empty list is saved and published. Example: for id 7, a group
            // with products 5 and 7 becomes [5] when deselected and [5, 7 with isArchived true]
            // when selected.
            this@TelleraMainViewModel.products.value?.forEach { item ->
                val inner = mutableListOf<PrinetiaProduct>()
                item.products.forEach { product ->
                    when {
                        id == product.productId && isSelected == false -> {}
                        id == product.productId && isSelected == true -> {
                            inner.add(product.copy(isArchived = true))
                        }
                        else -> inner.add(product)
                    }
                }
                products.add(item.copy(products = inner))
            }
            prinetiaInteractor.savePrinetia(products)
            mutableProducts.postValue(products)
        }

    fun syncSelection(id: Int, delete: Boolean): Job = viewModelScope.launch {
        // When busy is true the delete or update is skipped, but the refresh below still runs.
        if (!busy) when (delete) {
            true -> deleteItem(id)
            else -> updateItem(id)
        }
        // refreshPrinetia starts its own job and is not awaited. busy is cleared right after the
        // launch, before the refresh finishes.
        refreshPrinetia()
        busy = false
    }

    /**
     * Asks userRepo on every read, so the value is never cached.
     */
    val isAuthorized
        get() = userRepo.isLoggedIn()

    private companion object {
        // Each event LiveData carries its own fixed code, 1 to 4.
        const val OPEN_EVENT = 1
        const val CART_EVENT = 2
        const val CLOSE_EVENT = 3
        const val SYNC_EVENT = 4
    }
}
