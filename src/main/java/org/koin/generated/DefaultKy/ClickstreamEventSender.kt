/*
 * Turns AuthErrorInfo events into business-type clickstream events and submits them through the
 * sink's repository. The event name becomes the clickstream name, and each property value is
 * turned into a string. Nothing is sent while sink is null. Construction launches two coroutines
 * on the IO scope, and both receive this sender.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import kotlinx.coroutines.launch
import platform.mobile.clickstream.models.data.ClickstreamEvent
import platform.mobile.clickstream.models.event.EventType

class ClickstreamEventSender(
    val context: Context,
    val ramStorage: GeneralRamStorage,
    val netClient: NetClient,
    coroutineScopes: CoroutineScopes2
) {
    /**
     * Null until something assigns it; sendEvent drops every event until then.
     */
    var sink: ClickstreamSink? = null

    var deviceConnectivity = ConnectivityType.UNKNOWN
    var sessionId: String = ""

    init {
        val scopes = coroutineScopes
        // Launched from init, so both coroutines may run before sink is set and while sessionId is
        // still empty.
        scopes.ioScope.launch(block = SessionStartCoroutine(this))
        scopes.ioScope.launch(block = ClassCollectorSuspend(this))
    }

    fun sendEvent(event: AuthErrorInfo) {
        sink?.let { sink ->
            val eventName = event.eventName
            val eventProperties = event.toMap()
            val builder = ClickstreamEvent(eventName).apply { eventType = EventType.BUSINESS }
            builder.addProperties(eventProperties.mapValues { it.value.toString() })
            val tracker = sink.repository
            val eventBuilder = tracker.eventBuilder
            // Maps the event to its wire form and fills in the device details
            val event = eventBuilder.build(builder)
            val submitter = tracker.analyticsRepository
            submitter.submit(event)
        }
    }
}
