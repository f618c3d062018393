package org.koin.generated.DefaultKy

class EventTracker(
    private val clickStream: ClickstreamEventSender
) {
    /**
     * Sends first, then logs, so the log line marks an event already handed to the sender.
     */
    fun trackEvent(event: JsonPayload) {
        val info = AppInfoKt.appInfo
        clickStream.sendEvent(event)
        val key = "Отправлен - " + event.eventType() + " " + event.eventName()
        DiLogger.logEvent("Events", key, false, 12)
    }
}
