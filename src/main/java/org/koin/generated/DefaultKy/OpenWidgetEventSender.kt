/*
 * Emits one OpenWidgetELK event with the widget id and name to the tracker's event channel,
 * suspending while emit does.
 */
package org.koin.generated.DefaultKy

import sid.sdk.elk.utils.events.ELKEvents

internal suspend fun sendOpenWidgetEvent(eventTracker: ELKEventTracker, widgetId: String, widgetName: String) {
    eventTracker.eventChannel.emit(ELKEvents.OpenWidgetELK(widgetId, widgetName))
}
