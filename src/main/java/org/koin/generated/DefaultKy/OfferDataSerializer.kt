/*
 * Converts OfferData to and from a structured format with three optional, nullable fields: commId
 * and templateId as strings and weight as a float. Their declaration order fixes indices 0, 1 and
 * 2, and those indices tie the descriptor, childSerializers, decoding and encoding together.
 * Decoding supports both sequential formats and the index-driven loop. Encoding leaves out null
 * fields unless the format asks for defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object OfferDataSerializer : GeneratedSerializer<OfferData> {
    /**
     * Passing true to addElement marks each element optional, so input that lacks any of these
     * keys still decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.ui.models.root.OfferData", this, 3)
        .apply {
            addElement("commId", true)
            addElement("templateId", true)
            addElement("weight", true)
        }

    /**
     * The order must match the descriptor's element indices: string, string, then float.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        FloatSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): OfferData {
        val dec = decoder.beginStructure(descriptor)
        var commId: String? = null
        var templateId: String? = null
        var weight: Float? = null
        // In sequential mode every element is read in declaration order.
        if (dec.decodeSequentially()) {
            commId = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, commId)
            templateId = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, templateId)
            weight = dec.decodeNullableSerializableElement(descriptor, 2, FloatSerializer, weight)
        } else {
            var cont = true
            while (cont) {
                // Each index the decoder reports reads that element and overwrites the earlier
                // value, so a key that appears twice keeps its last value. Any index outside 0..2
                // throws UnknownFieldException.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> cont = false
                    0 -> {
                        commId = dec.decodeNullableSerializableElement(descriptor, 0, StringSerializer, commId)
                    }
                    1 -> {
                        templateId = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, templateId)
                    }
                    2 -> {
                        weight = dec.decodeNullableSerializableElement(descriptor, 2, FloatSerializer, weight)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // This is called only after every element has been read, which closes the structure that
        // beginStructure opened.
        dec.endStructure(descriptor)
        // An absent element is passed as null, the same as one explicitly read as null.
        return OfferData(commId, templateId, weight)
    }

    override fun serialize(encoder: Encoder, value: OfferData) {
        val enc = encoder.beginStructure(descriptor)
        // For example, if weight is null and the format does not encode defaults, the weight key
        // is left out of the output entirely.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.commId != null)
            enc.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.commId)
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.templateId != null)
            enc.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.templateId)
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.weight != null)
            enc.encodeNullableSerializableElement(descriptor, 2, FloatSerializer, value.weight)
        enc.endStructure(descriptor)
    }
}
