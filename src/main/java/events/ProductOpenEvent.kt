package events

import app.analytics4.AnalyticsEvent
import ru.sylalio.lanmenix.core.model.constants.Events

/** The product of the aid kit's sheet was opened in the catalogue from the purchase plan; [screen] is where the sheet was opened, [itemId] the product, [status] "edit" or "create", [tab] the aid kit's tab. */
class ProductOpenEvent(
    private val screen: String,
    private val itemId: Int,
    private val status: String,
    private val tab: String,
) : AnalyticsEvent {
    override val name: String get() = Events.Aptechki.TELLERA_ITEM_SHOWN

    override val params: Map<String, Any?>
        get() = mapOf(
            Events.Aptechki.Params.SOURCE to screen,
            "item_id" to itemId,
            "bottomsheet_status" to status,
            Events.Aptechki.Params.AID_KIT_SCREEN to tab,
        )
}
