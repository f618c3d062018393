/*
 * Tracks analytics events and element clicks without blocking the caller. Each call launches a
 * coroutine on the IO scope, built by EmitEventsSuspend or SendClickElkCoroutine with this tracker
 * as the receiver. eventFlow is a read-only view of eventChannel.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import sid.sdk.elk.utils.events.ELKEvents

internal class ELKEventTracker(val coroutineScopes: CoroutineScopes2) : EventStorage {
    override fun trackEvent(event: ELKEvents) {
        // The cast requires the injected scopes object to be a CoroutineScopes; any other
        // implementation throws ClassCastException here.
        val scope = (coroutineScopes as CoroutineScopes).ioScope
        scope.launch(block = EmitEventsSuspend(this@ELKEventTracker, event))
    }

    override fun trackElementClick(elementName: String) {
        val scope = (coroutineScopes as CoroutineScopes).ioScope
        scope.launch(block = SendClickElkCoroutine(this@ELKEventTracker, elementName))
    }

    val eventChannel = MutableSharedFlow<Any>()
    val eventFlow = eventChannel.asSharedFlow()
}
