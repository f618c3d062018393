/*
 * Serializable model of an advertising banner. Every field is optional, and behavior defaults to a
 * fresh AdvTargetBehaviorPayload when the input omits it.
 */
package app.neon.dto

import app.obmedor.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdvBannerPayload(
    val alias: String? = null,
    val targets: AdvTargetPayload? = null,
    val behavior: AdvTargetBehaviorPayload = AdvTargetBehaviorPayload(),
    val type: String? = null,
    @Serializable(with = LocalDateSerializer::class)
    @SerialName("date_end")
    var dateEnd: LocalDate? = null,
    val data: AdvBannerData? = null
)
