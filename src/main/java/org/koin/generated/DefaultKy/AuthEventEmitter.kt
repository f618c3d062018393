/*
 * Builds an AuthEvent stamped with the current epoch milliseconds and the given auth model, then
 * suspends while emitting it through appTokenStorage.
 */
package org.koin.generated.DefaultKy

import java.util.Date
import sid.sdk.global.models.TypeAuthModel

internal class AuthEventEmitter(private val eventName: String, private val authModel: TypeAuthModel, private val eventBus: AuthSessionDependencies) {
    suspend operator fun invoke() {
        val event = AuthEvent(eventName, Date().time, authModel)
        eventBus.appTokenStorage.emit(event)
    }
}
