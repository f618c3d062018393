/*
 * Extending TypeToken records String as the type argument for Gson to use.
 */
package edna.chatcenter.core.transport.websocketGate

import com.google.gson.reflect.TypeToken

class WebsocketTransportSendRegisterDeviceGetTypeToken : TypeToken<String>() {}
