package repository

import eu.BuyButtonType
import ru.sylalio.lanmenix.core.data.model.AnalogueAnalyticsRepo
import ru.sylalio.lanmenix.core.data.model.CartItemRepo
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi

/** The cart as the promo code details ask it. */
interface CartRepo {
    /** The number of items in the cart. */
    fun getCartCount(): Int

    /** The cart's items (the legacy product card reads its offer's amount and price from them). */
    fun getCartItems(): List<CartItemRepo>

    /** The items last stored, without asking the server. */
    fun getCachedCartItems(): List<CartItemRepo>

    /** Remembers that an analogue offer was bought from the analogues list. */
    fun saveAnalogueAnalytics(analytics: AnalogueAnalyticsRepo)

    /** Sets an offer's amount in the cart; the answer is the item as the cart now holds it. */
    suspend fun updateCartItem(
        id: Int,
        price: Double,
        amount: Int,
        buttonType: BuyButtonType,
        eventSource: EventSource,
        source: Source,
        isVMT: Boolean,
        isSTM: Boolean,
    ): ResultData<CartItemRepo>

    /** Adds the items to the cart; the answer is the cart's items. */
    suspend fun addItems(items: List<PostCartItemApi>, eventSource: EventSource, source: Source): ResultData<List<CartItemRepo>>
}
