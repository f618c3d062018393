/*
 * Keeps one DIKeys value and, when invoked, asks ServiceLocator for it; the as? cast gives null
 * for a null or non-String result.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.ServiceLocator
import kotlin.jvm.functions.Function0

private class WebsocketTransportSendRatingDoneInjectWithKeyAlt(private val key: DIKeys) : Function0<String?> {
    override operator fun invoke(): String? {
        return ServiceLocator.getDependencyByKey(key) as? String
    }
}
