/*
 * Binds one DIKeys value and, on each invoke, reads that key from ServiceLocator; any result that
 * isn't a String, null included, comes back as null.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.ServiceLocator
import kotlin.jvm.functions.Function0

private class WebsocketTransportSendEnvironmentMessageInjectWithKey(private val key: DIKeys) :
    Function0<String?> {
    override operator fun invoke(): String? {
        return ServiceLocator.getDependencyByKey(key) as? String
    }
}
