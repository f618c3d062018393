/*
 * Converts ReserveFirebaseConfigApi to and from a flat JSON object whose keys and values are all
 * strings. On output, the config fields are copied into a map and a "timestamp" entry is added,
 * holding the Date encoded as JSON text through the format's serializers module. On input, the map
 * is read back, the "timestamp" entry is decoded into the Date, and every other key becomes a
 * field. Output always needs a JsonEncoder; input needs a JsonDecoder only when a "timestamp" key
 * is present.
 */
package app.serialization

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveFirebaseConfigApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

class ReserveFirebaseConfigSerializer : KSerializer<ReserveFirebaseConfigApi> {
    private val stringMapSerializer: KSerializer<Map<String, String>> =
        MapSerializer(String.serializer(), String.serializer())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "ru.sylalio.lanmenix.core.model.native_classes.ReserveFirebaseConfig",
    ) {
        MapSerializer(String.serializer(), String.serializer())
    }

    override fun serialize(encoder: Encoder, value: ReserveFirebaseConfigApi) {
        // The cast throws for non-JSON encoders; it is needed to reach encoder.json inside
        // toEncodedMap.
        encoder as JsonEncoder
        stringMapSerializer.serialize(encoder, value.toEncodedMap(encoder))
    }

    override fun deserialize(decoder: Decoder): ReserveFirebaseConfigApi {
        val allFields = stringMapSerializer.deserialize(decoder)
        // With no "timestamp" key, the result keeps the epoch Date(0).
        var time: Date = Date(0)
        val fields: MutableMap<String, String> = mutableMapOf()
        for (entry in allFields) {
            when (entry.key) {
                "timestamp" -> {
                    // The cast runs only for this key, so a map without a timestamp decodes under
                    // any format.
                    decoder as JsonDecoder
                    time = with(decoder.json) {
                        // The entry value is itself JSON text, decoded with whatever Date
                        // serializer the module supplies. The lookup throws if the module has
                        // none.
                        decodeFromString(serializersModule.serializer<Date>(), entry.value)
                    }
                }

                else -> {
                    fields[entry.key] = entry.value
                }
            }
        }
        return ReserveFirebaseConfigApi().also {
            it.reserveFirebaseConfigFields = fields
            it.timestamp = time
        }
    }

    // Flattens the config into a string map; the timestamp is stored as its JSON-encoded form.
    private fun ReserveFirebaseConfigApi.toEncodedMap(encoder: JsonEncoder): Map<String, String> {
        val fieldsMap: MutableMap<String, String> = mutableMapOf()

        for (entry in reserveFirebaseConfigFields.entries) {
            fieldsMap[entry.key] = entry.value
        }
        with(encoder.json) {
            // This is written after the fields are copied, so a "timestamp" key inside
            // reserveFirebaseConfigFields is replaced by the encoded timestamp property.
            fieldsMap["timestamp"] = encodeToString(serializersModule.serializer<Date>(), timestamp)
        }

        return fieldsMap
    }

    companion object
}
