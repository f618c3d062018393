/*
 * Maps the JSON key "messages" onto NetworkListModel's data list of MessageApi; when the key is
 * absent, data defaults to an empty list.
 */
package ru.sylalio.lanmenix.core.network.dto


import ru.sylalio.lanmenix.core.network.user.dto.message.MessageApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

@Serializable
data class MessagesApi(
    @SerialName("messages")
    override val data: List<MessageApi> = ArrayList()
) : NetworkListModel<MessageApi>
