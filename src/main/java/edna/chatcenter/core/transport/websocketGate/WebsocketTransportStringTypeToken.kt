/*
 * Captures String as a Gson type token through a subclass.
 */
package edna.chatcenter.core.transport.websocketGate

import com.google.gson.reflect.TypeToken

private class WebsocketTransportStringTypeToken : TypeToken<String>()
