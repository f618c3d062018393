package ru.sylalio.lanmenix.core.data.model.offer.interval

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Only ean and isExpired lack defaults; renrino defaults to empty, meaning none offered.
 */
data class OfferIntervalRepo(
    val ean: String,
    val isExpired: Boolean,
    val interval: DeliveryOfferIntervalRepo,
    val renrino: List<FastAnalogueRepo> = listOf()
) : RepoModel
