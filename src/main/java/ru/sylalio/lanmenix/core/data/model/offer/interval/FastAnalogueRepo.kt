/*
 * Pairs an ean with a date for one fast analogue, and the date defaults to the epoch instant.
 */
package ru.sylalio.lanmenix.core.data.model.offer.interval

import ru.sylalio.lanmenix.core.data.model.RepoModel
import java.util.Date

data class FastAnalogueRepo(
    val ean: String = "",
    val date: Date = Date(0)
) : RepoModel
