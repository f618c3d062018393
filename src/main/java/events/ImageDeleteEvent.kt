package events

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** The product of the purchase plan's sheet was removed with its picture's delete button; [itemId] names it. */
class ImageDeleteEvent(private val itemId: String) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA_ITEM_DELETED

    override val params: Map<String, Any?> get() = mapOf("item_id" to itemId)
}
