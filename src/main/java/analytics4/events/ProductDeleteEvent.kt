package analytics4.events

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** A product deleted from the purchase plan was put back (undo); [itemId] is its catalogue id. */
class ProductDeleteEvent(private val itemId: String) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA_ITEM_RETURNED

    override val params: Map<String, Any?> get() = mapOf(Events.Aptechki.Params.ITEM_ID to itemId)
}
