package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer

/**
 * Подгрузка карточки: по [requestedOfferId], затем по id или ean из [OfferViewModel.screenArgs],
 * иначе — [loadExpiredOffer] с id из аргументов экрана.
 */
internal suspend fun OfferViewModel.loadOffer(requestedOfferId: Int) {
    val id = requestedOfferId
    val eanArg = screenArgs.ean
    val offerId = screenArgs.offerId
    // Order matters: a positive requested id wins over screen args. A non-positive offerId with an
    // empty ean falls through to the expired-offer load.
    when {
        id > 0 -> loadOfferById(id)
        offerId > 0 -> loadOfferById(offerId)
        eanArg.isNotEmpty() -> loadOfferByEan(eanArg)
        else -> loadExpiredOffer(id = offerId)
    }
}
