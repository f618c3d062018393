/*
 * Wraps a DIKeys value so that each invoke fetches that key from ServiceLocator, keeping the
 * result only when it is a String, otherwise null.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.ServiceLocator
import kotlin.jvm.functions.Function0

private class WebsocketTransportSendRatingDoneInjectWithKey(private val key: DIKeys) : Function0<String?> {
    override operator fun invoke(): String? {
        return ServiceLocator.getDependencyByKey(key) as? String
    }
}
