/*
 * Wraps a list of PrinetiaData as one serializable value under a fixed serial name.
 */
package app.prinetia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.tellera.data.model.PrinetiaCashData")
data class PrinetiaCashData(
    val data: List<PrinetiaData>
)
