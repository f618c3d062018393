/*
 * Serializes and deserializes SIDTexts as a structure of three optional, nullable strings.
 * Decoding records in a bit mask which fields appeared and hands that mask to the SIDTexts
 * constructor together with the values. Encoding delegates the field writes to SIDTexts.write$Self
 * between beginStructure and endStructure.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import sid.sdk.global.models.SIDTexts

public object SIDTextsSerializer : GeneratedSerializer<SIDTexts> {
    /**
     * The element order fixes the indexes 0, 1 and 2 used in deserialize and the mask bits 0x01,
     * 0x02 and 0x04; true marks each field optional, so an absent key leaves it null.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("sid.sdk.global.models.SIDTexts", this, 3).apply {
            addElement("titleError", true)
            addElement("descriptionError", true)
            addElement("buttonError", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): SIDTexts {
        val ko = decoder.beginStructure(descriptor)
        var value_i = 0
        var titleError: String? = null
        var descriptionError: String? = null
        var buttonError: String? = null
        // In sequential mode the decoder reads all three elements in order, so the mask is set to
        // 0x07.
        if (ko.decodeSequentially()) {
            titleError = ko.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            descriptionError = ko.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            buttonError = ko.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            value_i = 0x07
        } else {
            var shouldContinue = true
            while (shouldContinue) {
                // An index of -1 ends the loop, and any index outside -1 to 2 throws
                // UnknownFieldException; a repeated key is decoded with the current value passed
                // as the previous value.
                val index = ko.decodeElementIndex(descriptor)
                when (index) {
                    -1 -> shouldContinue = false
                    0 -> {
                        titleError = ko.decodeNullableSerializableElement(descriptor, 0, String.serializer(), titleError)
                        value_i = value_i or 0x01
                    }
                    1 -> {
                        descriptionError = ko.decodeNullableSerializableElement(descriptor, 1, String.serializer(), descriptionError)
                        value_i = value_i or 0x02
                    }
                    2 -> {
                        buttonError = ko.decodeNullableSerializableElement(descriptor, 2, String.serializer(), buttonError)
                        value_i = value_i or 0x04
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        ko.endStructure(descriptor)
        // For input holding only buttonError, the mask is 0x04 and the other two fields stay null.
        return SIDTexts(value_i, titleError, descriptionError, buttonError, null)
    }

    override fun serialize(encoder: Encoder, value: SIDTexts) {
        val ko = encoder.beginStructure(descriptor)
        SIDTexts.`write$Self`(value, ko, descriptor)
        ko.endStructure(descriptor)
    }

    /**
     * Delegates to the interface default, which yields no serializers for a non-generic type like
     * this.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
