/*
 * Reads and writes ColorResponse as a two-field structure with optional, nullable "hex" (String)
 * and "transparent" (Float). While decoding, it tracks which fields were present in a bit mask
 * that is passed to the ColorResponse constructor. While encoding, it leaves out null fields
 * unless the format asks for default values to be written.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object ElkColorSerializer : GeneratedSerializer<ColorResponse> {
    /**
     * The second argument to addElement marks each element as optional, so input may omit either
     * key.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.ui.models.root.ELKColorResponse", this, 2).apply {
        addElement("hex", true)
        addElement("transparent", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, Float.serializer().nullable)

    override fun deserialize(decoder: Decoder): ColorResponse {
        var hex: String? = null
        var transparent: Float? = null
        // Bit mask of the fields that were read
        var seen = 0

        val input = decoder.beginStructure(descriptor)

        // Sequential decoding reads both elements in order, so both bits are set: 1 | 2 = 3.
        if (input.decodeSequentially()) {
            hex = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            transparent = input.decodeNullableSerializableElement(descriptor, 1, Float.serializer(), null)
            seen = 3
        } else {
            // Keys may arrive in any order; a repeated key overwrites the earlier value, passed as
            // the previous one.
            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        hex = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), hex)
                        seen = seen or 1
                    }
                    1 -> {
                        transparent = input.decodeNullableSerializableElement(descriptor, 1, Float.serializer(), transparent)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)

        // Example: input containing only "transparent": 0.5 gives seen = 2, hex = null,
        // transparent = 0.5.
        return ColorResponse(seen, hex, transparent)
    }

    override fun serialize(encoder: Encoder, value: ColorResponse) {
        val output = encoder.beginStructure(descriptor)
        // With default settings, a null hex is skipped entirely instead of being written as null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || (value.hex != null)) {
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.hex)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || (value.transparent != null)) {
            output.encodeNullableSerializableElement(descriptor, 1, Float.serializer(), value.transparent)
        }
        output.endStructure(descriptor)
    }
}
