package analytics4.events

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** A button of the purchase plan's header was tapped; [buttonType] names it ("plus": add a product). */
class UserInfoLink(private val buttonType: String) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA_NEW_ITEM_CLICKED

    override val params: Map<String, Any?> get() = mapOf(Events.Aptechki.Params.BUTTON_TYPE to buttonType)
}
