/*
 * Serializable pair of a metro station name and its color, both kept as plain strings.
 */
package delivery.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.delivery.model.MetroInfo")
data class MetroInfo(val name: String, val color: String)
