/*
 * Supplies the deviceAddress of the RegisterDeviceData fixed at construction, read on each call,
 * with an empty string substituted when it is null.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.transport.websocketGate.responses.RegisterDeviceData

import kotlin.jvm.functions.Function0

private class WebSocketListenerOnMessageDeviceAddress(private val data: RegisterDeviceData) :
    Function0<String> {
    override fun invoke(): String {
        return data.deviceAddress ?: ""
    }

}
