/*
 * Gson type token whose anonymous-subclass form records String as its type argument.
 */
package edna.chatcenter.core.transport.websocketGate

import com.google.gson.reflect.TypeToken

class WebsocketTransportSendReadStatusesGetTypeToken : TypeToken<String>() {

}
