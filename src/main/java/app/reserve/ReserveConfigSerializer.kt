/*
 * Stores a ReserveConfig as a flat string map: its values plus a timestamp entry that holds the
 * Date's milliseconds as JSON text, read back into a new ReserveConfig. Works only with Json
 * formats, since both directions cast to the Json encoder or decoder.
 */
package app.reserve

import app.config.ReserveConfig
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encodeToString
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

class ReserveConfigSerializer : KSerializer<ReserveConfig> {

    private companion object {}

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "ru.sylalio.lanmenix.core.model.native_classes.ReserveFirebaseConfig",
    ) {
        // the map serializer is created here but not registered as an element
        MapSerializer(String.serializer(), String.serializer())
    }

    private fun mapSerializer(): KSerializer<Map<String, String>> =
        MapSerializer(String.serializer(), String.serializer())

    /**
     * Values come first and timestamp last, so any value keyed timestamp is overwritten. For
     * example, a Date at 1000 ms is stored as "1000".
     */
    private fun ReserveConfig.toStorageMap(encoder: JsonEncoder): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map.putAll(values)
        val json = encoder.json
        val timestampValue = json.encodeToString(timestamp.time)
        map.put("timestamp", timestampValue)
        return map
    }

    override fun deserialize(decoder: Decoder): ReserveConfig {
        val map = mutableMapOf<String, String>()
        // Stays at epoch zero when the map has no timestamp entry.
        var timestamp: Date = Date(0L)
        // The timestamp entry feeds only the Date and never reaches values.
        mapSerializer().deserialize(decoder).forEach { (key, value) ->
            if (key == "timestamp") {
                val json = (decoder as JsonDecoder).json
                timestamp = Date(json.decodeFromString<Long>(value))
            } else {
                map.put(key, value)
            }
        }

        val dao = ReserveConfig()
        dao.values = map
        dao.timestamp = timestamp
        return dao
    }

    /**
     * Writes the map built by toStorageMap with the same map serializer that deserialize reads.
     */
    override fun serialize(encoder: Encoder, value: ReserveConfig) {
        val jsonEncoder = encoder as JsonEncoder
        mapSerializer().serialize(encoder, value.toStorageMap(jsonEncoder))
    }
}
