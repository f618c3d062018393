/*
 * Gson type token fixing String as the generic type captured by subclassing.
 */
package edna.chatcenter.core.transport.websocketGate

import com.google.gson.reflect.TypeToken

class WebsocketTransportSendRegisterDeviceWithoutStateChangingGetTypeToken : TypeToken<String>() {
}
