package platform.mobile.clickstream.models.base

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a string map (the profile's utm tags) as a JSON object and reads it back as a mutable map. */
object PropertyMapSerializer : KSerializer<MutableMap<String, String>> {
    private val delegate = MapSerializer(String.serializer(), String.serializer())

    override val descriptor = delegate.descriptor

    override fun serialize(encoder: Encoder, value: MutableMap<String, String>) = delegate.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): MutableMap<String, String> = delegate.deserialize(decoder).toMutableMap()
}
