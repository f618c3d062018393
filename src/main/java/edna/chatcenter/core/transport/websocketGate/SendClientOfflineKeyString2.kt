/*
 * Reads the ServiceLocator dependency stored under the given DIKeys key on each call, returning
 * null unless that stored value is a String.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.DIKeys
import edna.chatcenter.core.serviceLocator.core.ServiceLocator

import kotlin.jvm.functions.Function0

private class SendClientOfflineKeyString2(private val key: DIKeys) : Function0<String?> {
    override fun invoke(): String? {
        return ServiceLocator.getDependencyByKey(key) as? String
    }

}
