/*
 * Subclassing TypeToken captures String as the generic type that Gson can read back.
 */
package edna.chatcenter.core.transport.websocketGate

import com.google.gson.reflect.TypeToken

class WebsocketTransportSendMessageGetTypeToken : TypeToken<String>() {}
