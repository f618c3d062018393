/*
 * One element of the JSON "buttons" array; any absent field decodes as "".
 */
package app.notification2

import kotlinx.serialization.Serializable

@Serializable
data class NotificationButton(
    val text: String = "",
    val url: String = "",
    val uniqueKey: String = ""
)
