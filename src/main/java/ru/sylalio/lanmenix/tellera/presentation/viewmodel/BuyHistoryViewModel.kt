/*
 * Loads the order history from OrderRepository, turns every order item into a TelleraBuyHistory
 * entry and publishes the merged list through orders. The screen also pushes its state in: a
 * chosen product is wrapped in EventWrapper and exposed through product, and the search text is
 * exposed through searchText. Each load publishes a fresh list that replaces the previous one.
 */
package ru.sylalio.lanmenix.tellera.presentation.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.checkout2.OrderRepository
import app.profile2.TelleraBuyHistory

import events.EventWrapper

import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs

class BuyHistoryViewModel(private val repoOrder: OrderRepository) : ViewModel(), LifecycleObserver {

    private val mutableOrders = MutableLiveData<List<TelleraBuyHistory>>()
    val orders: LiveData<List<TelleraBuyHistory>>
        get() = mutableOrders

    private val mutableProduct = MutableLiveData<EventWrapper<TelleraProductArgs>>()
    val product: LiveData<EventWrapper<TelleraProductArgs>>
        get() = mutableProduct

    private val mutableSearchText = MutableLiveData<String>()
    val searchText: LiveData<String>
        get() = mutableSearchText

    fun selectProduct(product: TelleraProductArgs) {
        // postValue may be called from any thread; if several posts land before the main thread
        // runs, observers see only the last one.
        mutableProduct.postValue(EventWrapper(product))
    }

    fun setSearchText(text: String) {
        mutableSearchText.postValue(text)
    }

    fun loadOrders() {
        // The coroutine is tied to viewModelScope, so a load still running when the ViewModel is
        // cleared is cancelled and posts nothing.
        viewModelScope.launch {
            val orders = ArrayList<TelleraBuyHistory>()
            // Items from all orders are merged into one list. distinct removes entries that are
            // equal as TelleraBuyHistory. For example, orders [A, B] and [A] give [A, B], keeping
            // first-seen order.
            orders.addAll(repoOrder.getOrderHistoryList().map {
                it.orderItems.map { item ->
                    TelleraBuyHistory(
                        item.id,
                        item.name,
                        item.amount,
                        item.picture
                    )
                }
            }.flatten().distinct())
            mutableOrders.postValue(orders)
        }
    }
}
