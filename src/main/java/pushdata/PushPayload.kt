package pushdata

import kotlinx.serialization.Serializable

/** The JSON an HMS push carries under "pushbody": its texts and the keys a regular push has in its data. */
@Serializable
data class PushPayload(
    val title: String = "",
    val message: String = "",
    val data: Data = Data(),
) {
    /** [buttons] is the JSON list of buttons, as the "buttons" key of a regular push holds it. */
    @Serializable
    data class Data(
        val imageUrl: String = "",
        val route: String = "",
        val clickUrl: String = "",
        val buttons: String = "",
    )
}
