/*
 * Defines a sealed set of event types: parameterless objects plus data classes carrying product
 * ids, names, sources, categories or an EAN, so a `when` over Event can be exhaustive.
 */
package app.events3

import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.ProductListCategory
import ru.sylalio.lanmenix.core.model.enums.Source

sealed interface Event {

    data object AuthorizationNeedEvent : Event

    data object NotifyAvailabilityStatusEvent : Event

    data class ShowProductEvent(val id: Int, val name: String, val source: Source) : Event

    /**
     * The generated equals and hashCode compare the two IntArray fields by reference, so two
     * events holding equal ids in separate arrays are not equal.
     */
    data class ShowMoreCategoryEvent(private val category: ProductListCategory, val ids: IntArray, val strategy: String, val similarIds:IntArray) : Event

    data class SetProductAmount(
        private val id: Int,
        private val amount: Int,
        private val offer: OfferRepo,
        private val buttonType: ButtonType,
        private val source: Source) : Event

    data class PushNeedEvent(val ean: String) : Event

    data object UserWithoutPhoneEvent : Event
}
