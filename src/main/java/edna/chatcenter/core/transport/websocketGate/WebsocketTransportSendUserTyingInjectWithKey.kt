/*
 * Stores one DIKeys value; each invoke looks it up in ServiceLocator and casts with as?, so
 * non-String or null results become null.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.ServiceLocator
import kotlin.jvm.functions.Function0

private class WebsocketTransportSendUserTyingInjectWithKey(private val key: DIKeys) :
    Function0<String?> {
    override operator fun invoke(): String? {
        return ServiceLocator.getDependencyByKey(key) as? String
    }
}
