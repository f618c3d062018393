package ru.sylalio.lanmenix.core.data.catalogue.model.interval

import java.util.Date

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Быстрый аналог
 *
 * @property ean EAN
 * @property date Дата
 *
 * @see RepoModel
 */
data class FastAnalogueRepo(
  val ean: String = "",
  val date: Date = Date(0L),
) : RepoModel
