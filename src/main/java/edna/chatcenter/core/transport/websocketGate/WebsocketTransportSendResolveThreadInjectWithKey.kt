/*
 * Captures a DIKeys value and, per invoke, returns ServiceLocator's dependency for it when that
 * value is a String, and null otherwise.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.ServiceLocator
import kotlin.jvm.functions.Function0

private class WebsocketTransportSendResolveThreadInjectWithKey(private val key: DIKeys) :
    Function0<String?> {
    override operator fun invoke(): String? {
        return ServiceLocator.getDependencyByKey(key) as? String
    }
}
