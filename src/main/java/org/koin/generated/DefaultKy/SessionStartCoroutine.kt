// Stand-in for the start of the click-stream analytics SDK's session (the SDK is not in the tree): the sender gets a session id, and no sink is opened, so its events are dropped.
package org.koin.generated.DefaultKy

import java.util.UUID
import kotlinx.coroutines.CoroutineScope

class SessionStartCoroutine(private val sender: ClickstreamEventSender) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sender.sessionId = UUID.randomUUID().toString()
    }
}
