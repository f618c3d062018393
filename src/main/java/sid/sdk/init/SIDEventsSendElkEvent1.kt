/*
 * Forwards one ELK event to the dialog manager's sendELKEventUseCase.trackEvent, passing the five
 * constructor values in their declared order; extra and label may be null and are passed on
 * unchanged.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.getDialogManager
import sid.sdk.elk.utils.types.ELKAvatarStatusType
import sid.sdk.elk.utils.types.ELKEventType
import sid.sdk.elk.utils.types.ELKWidgetType

internal class SIDEventsSendElkEvent(
    private val eventType: ELKEventType,
    private val widgetType: ELKWidgetType,
    private val extra: String?,
    private val label: String?,
    private val avatar: ELKAvatarStatusType,
) : () -> Unit {
    override fun invoke() {
        getDialogManager().sendELKEventUseCase.trackEvent(
            eventType,
            widgetType,
            extra,
            label,
            avatar,
        )
    }
}
