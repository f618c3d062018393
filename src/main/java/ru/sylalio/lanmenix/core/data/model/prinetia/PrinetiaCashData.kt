/*
 * Wraps a list of PrinetiaData entries in one serializable container.
 */
package ru.sylalio.lanmenix.core.data.model.prinetia

import kotlinx.serialization.Serializable

@Serializable
data class PrinetiaCashData(
    val data: List<PrinetiaData>
)
