/*
 * Sends order items to the cart repository as one batch and reports back through the view model.
 * Success posts item counts to cartCountLiveData and failure shows a localized error toast.
 * Loading is cleared on both paths.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.profile

import events.Event
import resources.StringRes
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.order.OrderCartItemRepo
import ru.sylalio.lanmenix.core.network.dto.cart.PostCartItemApi

internal suspend fun addToCartCoroutine(model: ProfileViewModel, orderItemsCartData: List<OrderCartItemRepo>) {
    // Each order item becomes one cart request, with its id as product_id and its amount as
    // quantity.
    val cartItems = orderItemsCartData.map {
        PostCartItemApi(
            product_id = it.id,
            quantity = it.amount,
        )
    }

    when (val result = model.cartRepo.addItems(data = cartItems)) {
        is Success -> {
            // Cart items that belong to the reordered list
            val fullMatches =
                result.value.count { ci -> orderItemsCartData.any { it.id == ci.id } }
            model.setLoading(false)
            // Posts the pair (sent count, matched count), such as (3, 2), wrapped in Event.
            model.cartCountLiveData.postValue(Event(cartItems.size to fullMatches))
        }

        is Failure -> {
            model.setLoading(false)
            val errorText = model.app.applicationContext.getString(StringRes.adding_to_cart_error)
            model.toaster.show(errorText)
        }
    }
}
