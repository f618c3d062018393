/*
 * Emits the given auth event through the session's mutableEvents, suspending as emit does.
 */
package org.koin.generated.DefaultKy

public suspend fun AuthSession.emitAuthEvents(
    authEvent: sid.sdk.auth.utils.events.AuthEvents
): Unit = mutableEvents.emit(authEvent)
