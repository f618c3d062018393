package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.model.enums.Status
import kotlin.Unit

/**
 * Метод, который отправляет на бэк согласие на оповещение по авилаемости препарата
 */
 internal suspend fun RepoCatalogueImpl.notifyWhenOfferWillAvailable(
    onResult: (Status) -> Unit,
    ean: String
) {
    onResult(Status.LOADING)

    offerNetworkClient.notifyWhenAvailable(
        ean
    ).onSuccess {

       onResult(Status.COMPLETE)
    }.onFailure {
        // On failure the EAN is deleted before ERROR reaches the caller.
        deleteEanNotifyOfferWillAvailable(ean)
        onResult(Status.ERROR)
        handleNetworkError(it)
    }
}
