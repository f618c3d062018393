/*
 * Decides whether an event should trigger in-app evaluation, accepting the a_2 event or a b_2
 * event of certain types whose name isn't an in-app event.
 */
package app.filter

import cloud.galvenor.mobile_sdk.models.EventType
import cloud.galvenor.mobile_sdk.models.c_2
import inapp.core.InAppFilter

class EventTypeFilter : InAppFilter {

    override fun isApplicable(event: c_2): Boolean {
        val trackVisitEventType = event is c_2.a_2
        val asyncAction = if (event is c_2.b_2) {
            (event.eventType is EventType.g_2 || event.eventType is EventType.e_2)
        } else {
            false
        }
        val isInappEvents = listOf(
            "Inapp.Show",
            "Inapp.Targeting",
            "Inapp.Click"
        ).contains(event.name)
        // Since && binds tighter than ||, any a_2 event passes whatever its name, and the name
        // check only gates b_2 events.
        return trackVisitEventType || asyncAction && isInappEvents.not()
    }
}
