package usecase

import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.models.OfferViewState

/** Loads a product card's offer by its id. */
interface DeliveryBundle {
    suspend fun load(offerId: Int): Result<OfferViewState>
}

/** Loads a product card's offer by its EAN. */
interface CheckoutBundle {
    suspend fun load(ean: String): Result<OfferViewState>
}

/** Loads a product card's offer by its id with its expiring batches, one state each. */
interface PaymentBundle {
    suspend fun load(offerId: Int): Result<List<OfferViewState>>
}
