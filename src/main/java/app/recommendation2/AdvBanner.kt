/*
 * Models one advertising banner as an immutable value for kotlinx.serialization, with a default
 * for every field so input without some keys still decodes.
 */
package app.recommendation2

import app.obmedor.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.neon.data.model.AdvBanner")
data class AdvBanner(
    val alias: String = "",
    val offer: Int = 0,
    val src: String = "",
    val route: String = "",
    val alt: String = "",
    val width: Int = -1,
    val height: Int = -1,
    val type: String = "",
    val sort: Int = 100,
    @Serializable(with = LocalDateSerializer::class)
    val dateEnd: LocalDate = LocalDate.MIN,
    val organization: String = "",
    val eridMarker: String = "",
    val organizationSite: String = "",
    val inn: String = "",
    val category: List<String>? = null,
    val behavior: AdvBannerBehavior = AdvBannerBehavior()
)
