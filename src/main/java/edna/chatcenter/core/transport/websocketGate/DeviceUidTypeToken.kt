/*
 * Captures the String type as a Gson TypeToken subclass for typed reads.
 */
package edna.chatcenter.core.transport.websocketGate

import com.google.gson.reflect.TypeToken

private class DeviceUidTypeToken : TypeToken<String>()
