package checkout.offers.ui

import cart.offers.AvcInteractor
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import app.checkout4.CheckoutViewModel as CheckoutInteractor

// The offers sheet's names for what it reads under other names.

typealias ActivityStatus = offers.ActivityStatus

/** The checkout's way of receiving and its pickup state (with the chosen point's stock). */
val CheckoutInteractor.deliveryTypeState get() = getSelectedDeliveryType()
val CheckoutInteractor.cartState get() = getCartState()

/** The offers of the cart's selectable items, and those items. */
suspend fun AvcInteractor.fetchOffers() = loadCartOffers().map { it.offer }
fun AvcInteractor.cartItems() = getSelectableItems()

// An offer's fields in the getter form the model reads them.
fun OfferRepo.getId() = id
fun OfferRepo.getName() = name
fun OfferRepo.getPrice() = price
fun OfferRepo.getOldPrice() = oldPrice
fun OfferRepo.getPictures() = pictures
