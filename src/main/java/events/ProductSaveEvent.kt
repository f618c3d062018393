package events

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** The aid kit's product sheet saved its product from the purchase plan; [screen] is where the sheet was opened, [itemId] the product, [status] "edit" or "create", [tab] the aid kit's tab. */
class ProductSaveEvent(
    private val screen: String,
    private val itemId: Int,
    private val status: String,
    private val tab: String,
) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA_NEW_ITEM_SAVED

    override val params: Map<String, Any?>
        get() = mapOf(
            Events.Aptechki.Params.SOURCE to screen,
            "item_id" to itemId,
            "bottomsheet_status" to status,
            Events.Aptechki.Params.AID_KIT_SCREEN to tab,
        )
}
