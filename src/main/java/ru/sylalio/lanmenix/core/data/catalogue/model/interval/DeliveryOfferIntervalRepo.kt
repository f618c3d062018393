package ru.sylalio.lanmenix.core.data.catalogue.model.interval

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Интервал доставки
 *
 * @property start Начало интервала
 * @property end Конец интервала
 *
 * @see RepoModel
 */
@Serializable
data class DeliveryOfferIntervalRepo(
  @Contextual val start: Date = Date(0),
  @Contextual val end: Date = Date(0),
) : RepoModel
