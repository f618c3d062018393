/*
 * Serializable popup content; no property has @SerialName, so the Kotlin property names serve as
 * keys.
 */
package app.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.PopupMessage")
data class PopupMessage(
    val title: String = "",
    val message: String = "",
    val emoji: String = "",
    val timeToShow: Long? = null,
    val titleColor: String = ""
)
