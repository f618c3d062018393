/*
 * Holds a serializable express message with title, title color, emoji and expiration date; its
 * Date needs a contextually registered serializer.
 */
package app.version

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * The serial name replaces the app.version class name during serialization.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.ExpressMessageRepo")
data class ExpressMessageRepo(
    @SerialName("message")
    val message: String,
    @SerialName("title")
    val title: String,
    @SerialName("title_color")
    val titleColor: String,
    @SerialName("emoji")
    val emoji: String,
    @SerialName("expiration_date")
    @Contextual
    val expirationDate: Date,
) : RepoModel
