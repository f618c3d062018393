/*
 * Models promo details as Idle, Loading, Error, or PromoDetailsInfo. Only PromoDetailsInfo carries
 * data, so consumers must match it before reading promo or offers.
 */
package app.catalogue

import app.cart.model.CartItem
import app.promo2.Promo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

sealed interface PromoDetailsState {

    /**
     * legalInfo is nullable, so loaded content can exist without legal text; promoInitData keeps
     * the init settings alongside the loaded promo.
     */
    data class PromoDetailsInfo(
        val promo: Promo,
        val offers: List<OfferRepo>,
        val favourites: List<Int>,
        val eanNotifyOfferListInDB: List<String>,
        val isUserAdult: Boolean,
        val isUserAuthorized: Boolean,
        val erDeliveryAvailableByToggle: Boolean,
        val installmentAvailableByToggle: Boolean,
        val legalInfo: PromoDetailsLegalInfoViewState?,
        val cartItems: List<CartItem>,
        val promoInitData: PromoDetailsInitData
    ) : PromoDetailsState


    data object Idle : PromoDetailsState

    data object Error : PromoDetailsState

    data object Loading : PromoDetailsState
}
