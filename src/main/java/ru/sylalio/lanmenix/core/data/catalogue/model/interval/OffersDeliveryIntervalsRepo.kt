package ru.sylalio.lanmenix.core.data.catalogue.model.interval

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Все интервалы доставки
 *
 * @property deliveryIntervals Интервалы доставки
 * @property amount Количество
 *
 * @see RepoModel
 */
data class OffersDeliveryIntervalsRepo(
  val deliveryIntervals: List<OfferIntervalRepo> = emptyList(),
  val amount: Int = 0,
) : RepoModel
