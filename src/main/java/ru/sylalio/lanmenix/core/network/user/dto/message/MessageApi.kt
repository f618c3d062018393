package ru.sylalio.lanmenix.core.network.user.dto.message

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** One message of the user's message list. */
@Serializable
data class MessageApi(
    val id: Int = 0,
    val text: String = "",
    @Contextual val timestamp: Date = Date(0),
) : NetworkModel
