/*
 * Reads a String dependency stored under the key given at construction, repeating the lookup each
 * time.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.ServiceLocator

private class WebsocketTransportStringByKey(private val key: DIKeys) : () -> String? {
    /**
     * The safe cast gives null when the stored value is null or not a String.
     */
    override fun invoke(): String? =
        ServiceLocator.getDependencyByKey(key) as? String
}
