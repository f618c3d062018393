/*
 * Holds a DIKeys value and returns that key's ServiceLocator dependency as a String, or null
 * whenever the looked-up value is null or not a String.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.ServiceLocator
import kotlin.jvm.functions.Function0

private class WebsocketTransportSendMessageInjectWithKey(private val key: DIKeys) : Function0<String?> {
    override operator fun invoke(): String? {
        return ServiceLocator.getDependencyByKey(key) as? String
    }
}
