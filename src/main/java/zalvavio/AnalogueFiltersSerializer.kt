/*
 * Converts AnalogueFiltersApi to and from a JSON object of string keys and string values, mapping
 * each entry to a KeyValueApi pair. The descriptor is taken from the map serializer, so formats
 * treat the type as a plain map.
 */
package zalvavio

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ru.sylalio.lanmenix.core.network.offer.dto.AnalogueFiltersApi
import ru.sylalio.lanmenix.core.network.offer.dto.KeyValueApi

/**
 * Кастомный сериализатор для [AnalogueFiltersApi].
 *
 * В JSON аналоговые фильтры представлены объектом «ключ — значение».
 */
internal class AnalogueFiltersSerializer : KSerializer<AnalogueFiltersApi> {

    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())

    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    override fun deserialize(decoder: Decoder): AnalogueFiltersApi {
        // Pairs come out in the order the decoded map yields its entries.
        val list = mapSerializer.deserialize(decoder).map { (k, v) ->
            KeyValueApi(k, v)
        }
        return AnalogueFiltersApi(ArrayList(list))
    }

    override fun serialize(encoder: Encoder, value: AnalogueFiltersApi) {
        // associate keeps the last value for a repeated key, so pairs ("a","1") and ("a","2")
        // encode as {"a":"2"}.
        val map = value.data.associate { it.key to it.value }
        mapSerializer.serialize(encoder, map)
    }
}
