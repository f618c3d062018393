/*
 * Converts SIDPreferences to and from any kotlinx.serialization format. The descriptor declares
 * ten optional elements, and their positions 0 to 9 are the indices used by childSerializers, both
 * decode branches and the bits of a presence mask. deserialize reads the elements either in fixed
 * order or by asking the decoder for each next index. It keeps each value untyped until the
 * structure is closed, then casts the values. It passes them to the SIDPreferences constructor
 * together with the mask. serialize does no per-field work itself and hands encoding to
 * SIDPreferences' own write$Self.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

import sid.sdk.global.models.SIDColor
import sid.sdk.global.models.SIDDimensions
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDFonts
import sid.sdk.global.models.SIDNetwork
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.SIDTexts

/**
* Generated serializer for [SIDPreferences]: texts, colors, fonts, dimensions,
* network settings and the error type.
*/
object PreferencesSerializer : GeneratedSerializer<SIDPreferences> {
    /**
     * The serial name and the order of these ten elements fix the indices used everywhere below.
     * Adding, removing or reordering one means changing childSerializers, both decode branches,
     * the mask bits and the constructor call together. Every element is optional, so input may
     * omit any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.models.SIDPreferences", this, 10).apply { //sid.sdk.global.models.SIDPreferences.$serializer.descriptor
        addElement("texts", isOptional = true)
        addElement("themeColor", isOptional = true)
        addElement("primaryColor", isOptional = true)
        addElement("secondaryColor", isOptional = true)
        addElement("warningColor", isOptional = true)
        addElement("widgetBackgroundColor", isOptional = true)
        addElement("fonts", isOptional = true)
        addElement("dimensions", isOptional = true)
        addElement("network", isOptional = true)
        addElement("elkErrorType", isOptional = true)
    } //sid.sdk.global.models.SIDPreferences.$serializer.descriptor

    /**
     * Entries follow descriptor order; the five colour elements at indices 1 to 5 share
     * SIDColorSerializer. Index 9 takes its serializer from the SIDPreferences table and wraps it
     * as nullable, matching the nullable decode of elkErrorType.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf( //sid.sdk.global.models.SIDPreferences.$serializer.childSerializers
        SIDTextsSerializer,
        SIDColorSerializer,
        SIDColorSerializer,
        SIDColorSerializer,
        SIDColorSerializer,
        SIDColorSerializer,
        SIDFontsSerializer,
        SIDDimensionsSerializer,
        SIDNetworkSerializer,
        SIDPreferences.`$childSerializers`[9].nullable,
    ) //sid.sdk.global.models.SIDPreferences.$serializer.childSerializers

    override fun deserialize(decoder: Decoder): SIDPreferences { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        val desc = descriptor //sid.sdk.global.models.SIDPreferences.$serializer.descriptor
        // Opens the composite decoder for this object; it must be closed by the endStructure call
        // after decoding, on both branches.
        val input = decoder.beginStructure(desc) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        // The class's own serializer table, of which only entry 9 is used here.
        val serializers = SIDPreferences.`$childSerializers` //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        // A true result means the format guarantees that all elements arrive in descriptor order
        // with none missing, so the index loop can be skipped.
        var sequential = input.decodeSequentially() //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        // Values stay as Any? until the end and are cast only after endStructure; a null here
        // means the element was not read.
        var texts: Any? = null
        var themeColor: Any? = null
        var primaryColor: Any? = null
        var secondaryColor: Any? = null
        var warningColor: Any? = null
        var widgetBackgroundColor: Any? = null
        var fonts: Any? = null
        var dimensions: Any? = null
        var network: Any? = null
        var elkErrorType: Any? = null
        // Bit n is set when element n was decoded. For example, input holding only texts and
        // network gives 1 or 256 = 257.
        var mask = 0 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        if (sequential) { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            // Each call passes null as the previous value, since nothing has been read for that
            // element yet.
            texts = input.decodeSerializableElement(desc, 0, SIDTextsSerializer, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            themeColor = input.decodeSerializableElement(desc, 1, SIDColorSerializer, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            primaryColor = input.decodeSerializableElement(desc, 2, SIDColorSerializer, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            secondaryColor = input.decodeSerializableElement(desc, 3, SIDColorSerializer, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            warningColor = input.decodeSerializableElement(desc, 4, SIDColorSerializer, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            widgetBackgroundColor = input.decodeSerializableElement(desc, 5, SIDColorSerializer, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            fonts = input.decodeSerializableElement(desc, 6, SIDFontsSerializer, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            dimensions = input.decodeSerializableElement(desc, 7, SIDDimensionsSerializer, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            network = input.decodeSerializableElement(desc, 8, SIDNetworkSerializer, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            // elkErrorType is the only element decoded as nullable, so an explicit null in input
            // is accepted for it; the other nine go through non-nullable decoding.
            elkErrorType = input.decodeNullableSerializableElement(desc, 9, serializers[9], null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            // 1023 is 2^10 - 1, all ten low bits set, because every element was read.
            mask = 1023 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        } else { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            var reading = true //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
            while (reading) { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                // The decoder returns the position of the next element in the input, or -1 once
                // the object has no more elements. An index outside 0 to 9 throws
                // UnknownFieldException.
                when (val index = input.decodeElementIndex(desc)) {
                    -1 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        reading = false //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    0 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        // The current value is handed back as the previous value, so if the same
                        // key appears twice the decoder receives what was read the first time.
                        texts = input.decodeSerializableElement(desc, 0, SIDTextsSerializer, texts) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        // Element n sets 1 shl n, so index 0 sets 1, index 1 sets 2, and so on up
                        // to 512 for index 9.
                        mask = mask or 1 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    1 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        themeColor = input.decodeSerializableElement(desc, 1, SIDColorSerializer, themeColor) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        mask = mask or 2 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    2 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        primaryColor = input.decodeSerializableElement(desc, 2, SIDColorSerializer, primaryColor) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        mask = mask or 4 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    3 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        secondaryColor = input.decodeSerializableElement(desc, 3, SIDColorSerializer, secondaryColor) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        mask = mask or 8 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    4 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        warningColor = input.decodeSerializableElement(desc, 4, SIDColorSerializer, warningColor) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        mask = mask or 16 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    5 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        widgetBackgroundColor = input.decodeSerializableElement(desc, 5, SIDColorSerializer, widgetBackgroundColor) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        mask = mask or 32 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    6 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        fonts = input.decodeSerializableElement(desc, 6, SIDFontsSerializer, fonts) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        mask = mask or 64 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    7 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        dimensions = input.decodeSerializableElement(desc, 7, SIDDimensionsSerializer, dimensions) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        mask = mask or 128 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    8 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        network = input.decodeSerializableElement(desc, 8, SIDNetworkSerializer, network) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        mask = mask or 256 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    9 -> { //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        elkErrorType = input.decodeNullableSerializableElement(desc, 9, serializers[9], elkErrorType) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                        // 512 is the highest of the ten bits; when all ten elements appear, the
                        // mask reaches the same 1023 as the sequential path.
                        mask = mask or 512 //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure opened by beginStructure, so the whole object is consumed before
        // any cast below can fail.
        input.endStructure(desc) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        // The casts are nullable because any element absent from the input is still null at this
        // point.
        val textsValue = texts as SIDTexts? //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        val themeColorValue = themeColor as SIDColor? //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        val primaryColorValue = primaryColor as SIDColor? //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        val secondaryColorValue = secondaryColor as SIDColor? //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        val warningColorValue = warningColor as SIDColor? //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        val widgetBackgroundColorValue = widgetBackgroundColor as SIDColor? //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        val fontsValue = fonts as SIDFonts? //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        val dimensionsValue = dimensions as SIDDimensions? //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
        return SIDPreferences(mask, textsValue, themeColorValue, primaryColorValue, secondaryColorValue, warningColorValue, widgetBackgroundColorValue, fontsValue, dimensionsValue, network as SIDNetwork?, elkErrorType as SIDErrorTypes?, null) //sid.sdk.global.models.SIDPreferences.$serializer.deserialize
    } //sid.sdk.global.models.SIDPreferences.$serializer.deserialize

    override fun serialize(encoder: Encoder, value: SIDPreferences) { //sid.sdk.global.models.SIDPreferences.$serializer.serialize
        val desc = descriptor //sid.sdk.global.models.SIDPreferences.$serializer.descriptor
        // Every begin must be paired with the endStructure call below, with the fields written in
        // between.
        val output = encoder.beginStructure(desc) //sid.sdk.global.models.SIDPreferences.$serializer.serialize
        // Field encoding is done by SIDPreferences' write$Self with this descriptor, which keeps
        // the element indices consistent with deserialize.
        SIDPreferences.`write$Self`(value, output, desc) //sid.sdk.global.models.SIDPreferences.$serializer.serialize
        output.endStructure(desc) //sid.sdk.global.models.SIDPreferences.$serializer.serialize
    } //sid.sdk.global.models.SIDPreferences.$serializer.serialize
}
