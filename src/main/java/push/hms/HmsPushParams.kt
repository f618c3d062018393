/*
 * Serializable push parameters; every field defaults to empty, so keys missing from the input
 * still decode.
 */
package push.hms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.app.mainscreen.services.HmsPushParams")
data class HmsPushParams(
    val imageUrl: String = "",
    val route: String = "",
    val clickUrl: String = "",
    val buttons: String = ""
)
