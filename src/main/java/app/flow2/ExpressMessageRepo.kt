/*
 * Reads the main informer and the express message from remote config as JSON and drops expired or
 * hidden entries. An express message is handed out only once: on first sight it is mapped to a
 * database model and stored, so later calls with the same text, title and expiration date return
 * null. A separate in-memory informer message can be set and read, and it is optionally cleared on
 * read.
 */
package app.flow2

import analytics.MainInformerFailedEvent
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.messages.MessageDbClient
import app.version.ExpressMessageRepo as ExpressMessage
import app.version.InformerMessage
import app.version.MainInformer
import analytics4.AnalyticsManager
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.core.component.get
import org.koin.core.qualifier.named
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.db.message.models.ExpressMessageDbModel
import java.util.Date

class ExpressMessageRepo(
    private val frc: RemoteConfig,
    private val json: Json,
    private val dbClient: MessageDbClient,
    private val mapperStrategy: MapperStrategy,
    private val analytics: AnalyticsManager
) : PopupController {

    private var currentMessage: InformerMessage? = null

    private fun parseExpressMessage(raw: String): ExpressMessage? =
        runCatching { json.decodeFromString<ExpressMessage>(raw) }.getOrNull()

    /**
     * Unlike the express message parser, a failure here sends an analytics event before yielding
     * null.
     */
    private fun parseMainInformer(raw: String): MainInformer? =
        runCatching { json.decodeFromString<MainInformer>(raw) }
            .getOrElse {
                analytics.trackEvent(event = MainInformerFailedEvent())
                null
            }

    // A message counts as stored when the database holds one with the same text, title and expiration date.
    private suspend fun isMessageStored(expressMessage: ExpressMessage): Boolean =
        with(dbClient.findExpressMessage(expressMessage.message)) {
            this != null && this.title == expressMessage.title && this.expirationDate == expressMessage.expirationDate
        }

    override fun getPopupSource(): MainInformer? {
        val mainInformerRaw = frc.getString(RemoteConfigKey.RC_MAIN_INFORMER)

        if (mainInformerRaw.isNotBlank()) {
            // A parse failure returns null at once, while an expired or hidden informer falls
            // through to the final null.
            parseMainInformer(raw = mainInformerRaw)?.let {
                // The informer is returned only while it is shown and its expiration time is now
                // or later.
                if (it.expirationDate.time >= Date().time && it.showInformer) {
                    return it
                }
            } ?: return null
        }

        return null
    }

    override suspend fun getPopupMessage(): ExpressMessage? {
        val messageRaw = frc.getString(RemoteConfigKey.RC_EXPRESS_MESSAGE)
        if (messageRaw.isBlank()) return null

        val message = parseExpressMessage(raw = messageRaw) ?: return null
        // Only strictly earlier times are rejected, so a message that expires at this very
        // millisecond is still accepted.
        if (message.expirationDate.time < Date().time) {
            return null
        }

        // A message that is already stored gives null, so each distinct message is returned only
        // by the call that stores it.
        if (!isMessageStored(expressMessage = message)) {
            with(mapperStrategy.context) {
                // The mapper comes from the strategy's Koin context under a qualifier built from
                // both model classes, and it is then cast to the concrete repo-to-database mapper.
                val mapper: ModelMapper<*, *> =
                    get(
                        qualifier = named(
                            name = MapperStrategy.getClassesConcat(
                                ExpressMessage::class,
                                ExpressMessageDbModel::class
                            )
                        ),
                        parameters = null
                    )

                @Suppress("UNCHECKED_CAST")
                val mappedMessage =
                    (mapper as RepoDbMapper<ExpressMessage, ExpressMessageDbModel>).mapDb(data = message)

                dbClient.insertMessage(model = mappedMessage)
                return message
            }
        }
        return null
    }

    /**
     * With consume set, the returned message is also cleared, so a second consuming call returns
     * null until a new message is set.
     */
    override fun getPopupMessageToShow(consume: Boolean): InformerMessage? =
        currentMessage.also { message -> if (consume) clearMessage(message) }

    override fun setPopupMessage(message: InformerMessage) {
        currentMessage = message
    }

    fun clearMessage(message: InformerMessage?) {
        // Clearing happens only when the given message equals the current one, so a stale message
        // cannot remove a newer one set in the meantime.
        if (message != null && message == currentMessage) {
            currentMessage = null
        }
    }
}
