/*
 * Loads loyalty card offers for programId and offerId from offerNetworkClient. onResult first gets
 * LOADING with an empty list, then the mapped offers with COMPLETE or an empty list with ERROR.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyCardOffer
import ru.sylalio.lanmenix.core.model.enums.Status
import kotlin.Unit

/**
 * Метод, который возвращает список предложений лояльности
 */
 internal suspend fun RepoCatalogueImpl.loadLoyaltyCardOffers(
    onResult: (List<LoyaltyCardOffer>, Status) -> Unit,
    programId: String,
    offerId: Int,
) {
    onResult(emptyList(), Status.LOADING)

    offerNetworkClient.getLoyaltyCardOffers(
        programId, offerId
    ).onSuccess { response ->
        onResult(
            response.data.map { it.mapBy(mapperStrategy) },
            Status.COMPLETE
        )
    }.onFailure { throwable ->
        onResult(emptyList(), Status.ERROR)
        // The callback receives ERROR before handleNetworkError runs.
        handleNetworkError(throwable)
    }
}
