/*
 * Loads and maps offer data for the cart and sends cart item changes to the cart network API.
 * Offer lookups by id are moved onto the IO dispatcher. A single cart item is updated with its
 * mapped full offer. Pending cart items are either passed on to a sync step or turned into one
 * batch update request, with a flag forwarded alongside each request.
 */
package app.cart

import app.db.delivery.FullOfferDbModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.db.cart.models.CartItemDbModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdateCartItemRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest

class CartConfig {
    /**
     * Returns whatever getOffersByIds gives for the ids, passed as an array. withContext resumes
     * only after its block has finished, so offers is already assigned when it is returned. It is
     * null only if the repository returned null.
     */
    suspend fun loadListIds(ids: List<Int>): List<FullOfferDbModel>? {
        var offers: List<FullOfferDbModel>? = null
        withContext(Dispatchers.IO) {
            offers = offerRepository.getOffersByIds(ids.toTypedArray())
        }
        return offers
    }

    suspend fun mapCartItemOffer(
        item: CartItemDbModel,
        type: Int,
        amount: Int,
        source: ButtonType?,
        event: EventSource?,
        promo: Source,
        checkQuality: Boolean,
        promoReminder: Boolean,
        machineLearning: Boolean
    ) {
        // The type argument is the key for the offer lookup. When no full offer is found, model
        // stays null and updateCartItem still runs, with offer = null.
        val offer = offerRepository.getFullOffer(type)
        val model = offer?.let {
            mapperStrategy.getModelMapper<DbRepoMapper<FullOfferDbModel, OfferRepo>, OfferRepo, FullOfferDbModel>()
                .map(it)
        }
        updateCartItem(
            cartItem = item,
            offer = model,
            amount = amount,
            buttonType = source,
            eventSource = event,
            source = promo,
            checkQuality = checkQuality,
            promoReminder = promoReminder,
            machineLearning = machineLearning
        )
    }

    suspend fun sendCartUpdate(request: List<UpdateCartItemRequest>, ml: Boolean) =
        cartNetworkApi.updateCartItems(UpdatedCartItemsRequest(request), ml)

    /**
     * Hands the items and source straight to syncPendingItems without transforming them.
     */
    suspend fun runPendingSync(items: List<PostCartItemApi>, promo: Source) {
        syncPendingItems(items, promo)
    }

    /**
     * Each item becomes one UpdateCartItemRequest that keeps only its id (as text, e.g. 42 becomes
     * "42"), amount and delayed. All of them go out together in a single updateCartItems call with
     * the ml flag.
     */
    suspend fun sendCartItemsUpdate(items: List<PostCartItemApi>, ml: Boolean) =
        cartNetworkApi.updateCartItems(
            UpdatedCartItemsRequest(
                items.map { item ->
                    UpdateCartItemRequest(
                        id = item.id.toString(),
                        amount = item.amount,
                        delayed = item.delayed
                    )
                }
            ),
            ml
        )
}
