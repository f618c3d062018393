/*
 * Defines the closed set of one-off events a product list can raise. These run from showing a
 * product, adult, authorization and phone checks, and pre-order dialogs to opening wider category
 * screens. Because both interfaces are sealed, a when over them can be exhaustive without an else
 * branch.
 */
package app.offers.cart

import app.catalog.state.WowSalesData
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source

sealed interface ProductListEventAction {
    data class ShowProductEvent(
        val id: Int,
        val ean: String,
        val name: String,
        val position: Int,
        val source: Source,
    ) : ProductListEventAction

    data class ProductPurchaseAdultCheckEvent(val position: Int) : ProductListEventAction

    data object AuthorizationNeedEvent : ProductListEventAction
    data object MaxProductAmountReachedEvent : ProductListEventAction
    data object UserWithoutPhoneEvent : ProductListEventAction
    data class ShowPopUpAddedAnalogInCart(val isOfferAvailable: Boolean) : ProductListEventAction

    /**
     * A plain class, so equality is by reference: two ProductSelectedEvent instances with the same
     * ean are not equal.
     */
    class ProductSelectedEvent(val ean: String) : ProductListEventAction

    data class ItemChangedEvent(val position: Int, val obj: Any?) : ProductListEventAction

    data class ShowPreOrderDialogEvent(
        val cartAmount: Int,
        val amount: Int,
        val offer: OfferRepo,
    ) : ProductListEventAction

    data object NotifyAvailabilityStatusEvent : ProductListEventAction

    sealed interface ShowMoreCategoryEvent : ProductListEventAction {
        data class CategoryEvent(
            val ids: IntArray,
            val strategy: String,
            val similarIds: IntArray?,
        ) : ShowMoreCategoryEvent {
            /**
             * Overridden because generated data-class equality would compare the IntArray fields
             * by reference, so two events with identical ids would differ.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as CategoryEvent

                if (!ids.contentEquals(other.ids)) return false
                if (strategy != other.strategy) return false
                // The nullable contentEquals treats two null similarIds as equal, and null against
                // any array as unequal.
                if (!similarIds.contentEquals(other.similarIds)) return false

                return true
            }

            // similarIds в хеш не входит
            override fun hashCode(): Int {
                // Objects that are equal under equals still get the same hash, since ids and
                // strategy are both checked there; for example, ids of [1] and strategy "a" give
                // 31 times the array hash plus the hash of "a".
                return ids.contentHashCode() * 31 + strategy.hashCode()
            }
        }

        data class OpenDiscAndPromosSpecials(
            val ids: MutableList<Int>,
            val title: String,
        ) : ShowMoreCategoryEvent

        data object OpenExpiringGoods : ShowMoreCategoryEvent

        data class OpenWowSales(val wowSales: WowSalesData?) : ShowMoreCategoryEvent
    }
}
