/*
 * Supplies a constant empty string on every call, with no lookup or state.
 */
package edna.chatcenter.core.transport.websocketGate

import kotlin.jvm.functions.Function0

private object WebSocketListenerOnClosingMessage : Function0<String> {
    override fun invoke(): String {
        return ""
    }

}
