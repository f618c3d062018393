package analytics4.events

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** The aid kit's "add product" was tapped; [buttonType] names where ("banner": the purchase-plan banner). */
class AddProductClickEvent(private val buttonType: String) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA_ADD_PRODUCT

    override val params: Map<String, Any?> get() = mapOf(Events.Aptechki.Params.BUTTON_TYPE to buttonType)
}
