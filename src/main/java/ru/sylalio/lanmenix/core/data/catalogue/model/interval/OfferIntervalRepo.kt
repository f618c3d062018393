package ru.sylalio.lanmenix.core.data.catalogue.model.interval

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Интервал времени
 *
 * @property ean EAN
 * @property isExpired Истек ли
 * @property interval Интервал
 * @property renrino Аналоги товара
 *
 * @see RepoModel
 */
data class OfferIntervalRepo(
  val ean: String,
  val isExpired: Boolean,
  val interval: DeliveryOfferIntervalRepo,
  val renrino: List<FastAnalogueRepo> = emptyList(),
) : RepoModel
