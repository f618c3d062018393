/*
 * Sends an auth error event to clickstream, then logs a line naming the event's class and
 * eventName.
 */
package org.koin.generated.DefaultKy

class EventTracker(
    private val clickStream: ClickstreamEventSender
) {
    fun trackEvent(event: AuthErrorInfo) {
        clickStream.sendEvent(event)
        val key = "Отправлен - " + event::class.simpleName + " " + event.eventName
        DiLogger2.log("Events", key, null, 12)
    }
}
