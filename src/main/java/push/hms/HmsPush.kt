package push.hms

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Object DTO объекта пуш сообщения
 * */
@Serializable
@SerialName("com.example.app.mainscreen.services.HmsPush")
internal data class HmsPush(
    val title: String = "",
    val description: String = "",
    val params: HmsPushParams
)
