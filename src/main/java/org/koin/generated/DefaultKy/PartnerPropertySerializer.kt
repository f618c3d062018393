/*
 * Converts PartnerProperty to and from any kotlinx.serialization format by hand, in the plugin's
 * generated style. The descriptor lists fifteen optional elements, and their positions are the
 * indices used everywhere else: in deserialize's when branches, in the bits of the presence mask
 * and in childSerializers. Serializing hands field writing to PartnerProperty.writeSelf.
 * Deserializing reads elements into nullable locals and records which ones arrived, then calls the
 * PartnerProperty constructor with the mask followed by the values. Adding, removing or reordering
 * an element means changing all of these together.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object PartnerPropertySerializer : GeneratedSerializer<PartnerProperty> {
    /**
     * Built once when the object is initialized; the serial name is fixed here and differs from
     * this file's package, so the name formats see does not follow where the class lives.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = run {
        val serialName = "sid.sdk.ui.models.root.PartnerProperty"
        // Passing this as the generated serializer lets the descriptor take its element
        // descriptors from childSerializers; 15 is the element count and must equal the number of
        // addElement calls below.
        PluginGeneratedSerialDescriptor(serialName, this, 15).apply {
            // The true flag marks each element optional, so a format may leave it out of the
            // input; the order of these calls sets the element indices 0 to 14.
            addElement("partnerName", true)
            addElement("themeColorLight", true)
            addElement("themeColorDark", true)
            addElement("textLightPrimary", true)
            addElement("textDarkPrimary", true)
            addElement("textLightSecondary", true)
            addElement("textDarkSecondary", true)
            addElement("widgetBackgroundColorLight", true)
            addElement("widgetBackgroundColorDark", true)
            addElement("warningColorLight", true)
            addElement("warningColorDark", true)
            addElement("isShowErrorOnMain", true)
            addElement("errorType", true)
            addElement("elkHorizontalPadding", true)
            addElement("elkSpaceUserInfoMini", true)
        }
    }

    /**
     * Field writing is left to PartnerProperty.writeSelf, which receives the open structure
     * encoder and this same descriptor; endStructure closes the structure only after it returns.
     */
    override fun serialize(encoder: Encoder, `value`: PartnerProperty) {
        val output = encoder.beginStructure(descriptor)
        PartnerProperty.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * Every local starts null, so an element absent from the input reaches the constructor as null
     * with its bit clear in seen; an input with no elements gives seen = 0 and all values null.
     */
    override fun deserialize(decoder: Decoder): PartnerProperty {
        var partnerName: String? = null
        var themeColorLight: String? = null
        var themeColorDark: String? = null
        var textLightPrimary: String? = null
        var textDarkPrimary: String? = null
        var textLightSecondary: String? = null
        var textDarkSecondary: String? = null
        var widgetBackgroundColorLight: String? = null
        var widgetBackgroundColorDark: String? = null
        var warningColorLight: String? = null
        var warningColorDark: String? = null
        var isShowErrorOnMain: Boolean? = null
        var errorType: String? = null
        var elkHorizontalPadding: Int? = null
        var elkSpaceUserInfoMini: Int? = null
        // bit mask of the elements read from the input
        var seen = 0
        val input = decoder.beginStructure(descriptor)
        // A format that reports sequential decoding supplies every element in descriptor order, so
        // each index is read once without asking decodeElementIndex.
        if (input.decodeSequentially()) {
            partnerName = input.decodeNullableSerializableElement(descriptor, 0,
                String.serializer(), partnerName)
            themeColorLight = input.decodeNullableSerializableElement(descriptor, 1,
                String.serializer(), themeColorLight)
            themeColorDark = input.decodeNullableSerializableElement(descriptor, 2,
                String.serializer(), themeColorDark)
            textLightPrimary = input.decodeNullableSerializableElement(descriptor, 3,
                String.serializer(), textLightPrimary)
            textDarkPrimary = input.decodeNullableSerializableElement(descriptor, 4,
                String.serializer(), textDarkPrimary)
            textLightSecondary = input.decodeNullableSerializableElement(descriptor, 5,
                String.serializer(), textLightSecondary)
            textDarkSecondary = input.decodeNullableSerializableElement(descriptor, 6,
                String.serializer(), textDarkSecondary)
            widgetBackgroundColorLight = input.decodeNullableSerializableElement(descriptor, 7,
                String.serializer(), widgetBackgroundColorLight)
            widgetBackgroundColorDark = input.decodeNullableSerializableElement(descriptor, 8,
                String.serializer(), widgetBackgroundColorDark)
            warningColorLight = input.decodeNullableSerializableElement(descriptor, 9,
                String.serializer(), warningColorLight)
            warningColorDark = input.decodeNullableSerializableElement(descriptor, 10,
                String.serializer(), warningColorDark)
            isShowErrorOnMain = input.decodeNullableSerializableElement(descriptor, 11,
                Boolean.serializer(), isShowErrorOnMain)
            errorType = input.decodeNullableSerializableElement(descriptor, 12,
                String.serializer(), errorType)
            elkHorizontalPadding = input.decodeNullableSerializableElement(descriptor, 13,
                Int.serializer(), elkHorizontalPadding)
            elkSpaceUserInfoMini = input.decodeNullableSerializableElement(descriptor, 14,
                Int.serializer(), elkSpaceUserInfoMini)
            // 32767 is 0x7FFF, the low fifteen bits set, one per element, because every element
            // was read on this path.
            seen = 32767
        } else {
            var finished = false
            // Otherwise the format names each element it reads next, in any order, until it
            // returns DECODE_DONE.
            while (!finished) {
                // An index that is neither DECODE_DONE nor in 0..14 throws UnknownFieldException
                // and ends decoding.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> finished = true
                    // A key repeated in the input is decoded again with the earlier value passed
                    // in, and setting its bit a second time leaves the mask unchanged.
                    0 -> {
                        partnerName = input.decodeNullableSerializableElement(descriptor, 0,
                            String.serializer(), partnerName)
                        // Element i sets bit 1 shl i; e.g. an input holding only partnerName and
                        // errorType ends with seen = 0x1 or 0x1000 = 0x1001, which is 4097.
                        seen = seen or 0x1
                    }
                    1 -> {
                        themeColorLight = input.decodeNullableSerializableElement(descriptor, 1,
                            String.serializer(), themeColorLight)
                        seen = seen or 0x2
                    }
                    2 -> {
                        themeColorDark = input.decodeNullableSerializableElement(descriptor, 2,
                            String.serializer(), themeColorDark)
                        seen = seen or 0x4
                    }
                    3 -> {
                        textLightPrimary = input.decodeNullableSerializableElement(descriptor, 3,
                            String.serializer(), textLightPrimary)
                        seen = seen or 0x8
                    }
                    4 -> {
                        textDarkPrimary = input.decodeNullableSerializableElement(descriptor, 4,
                            String.serializer(), textDarkPrimary)
                        seen = seen or 0x10
                    }
                    5 -> {
                        textLightSecondary = input.decodeNullableSerializableElement(descriptor, 5,
                            String.serializer(), textLightSecondary)
                        seen = seen or 0x20
                    }
                    6 -> {
                        textDarkSecondary = input.decodeNullableSerializableElement(descriptor, 6,
                            String.serializer(), textDarkSecondary)
                        seen = seen or 0x40
                    }
                    7 -> {
                        widgetBackgroundColorLight = input.decodeNullableSerializableElement(descriptor,
                            7, String.serializer(), widgetBackgroundColorLight)
                        seen = seen or 0x80
                    }
                    8 -> {
                        widgetBackgroundColorDark = input.decodeNullableSerializableElement(descriptor,
                            8, String.serializer(), widgetBackgroundColorDark)
                        seen = seen or 0x100
                    }
                    9 -> {
                        warningColorLight = input.decodeNullableSerializableElement(descriptor, 9,
                            String.serializer(), warningColorLight)
                        seen = seen or 0x200
                    }
                    10 -> {
                        warningColorDark = input.decodeNullableSerializableElement(descriptor, 10,
                            String.serializer(), warningColorDark)
                        seen = seen or 0x400
                    }
                    11 -> {
                        isShowErrorOnMain = input.decodeNullableSerializableElement(descriptor,
                            11, Boolean.serializer(), isShowErrorOnMain)
                        seen = seen or 0x800
                    }
                    12 -> {
                        errorType = input.decodeNullableSerializableElement(descriptor, 12,
                            String.serializer(), errorType)
                        seen = seen or 0x1000
                    }
                    13 -> {
                        elkHorizontalPadding = input.decodeNullableSerializableElement(descriptor,
                            13, Int.serializer(), elkHorizontalPadding)
                        seen = seen or 0x2000
                    }
                    14 -> {
                        elkSpaceUserInfoMini = input.decodeNullableSerializableElement(descriptor,
                            14, Int.serializer(), elkSpaceUserInfoMini)
                        seen = seen or 0x4000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure is reached only after all elements are read; if a branch throws, it is
        // skipped.
        input.endStructure(descriptor)
        // After the mask, the arguments follow descriptor order, so reordering them would silently
        // swap fields of the same type.
        return PartnerProperty(
            seen,
            partnerName,
            themeColorLight,
            themeColorDark,
            textLightPrimary,
            textDarkPrimary,
            textLightSecondary,
            textDarkSecondary,
            widgetBackgroundColorLight,
            widgetBackgroundColorDark,
            warningColorLight,
            warningColorDark,
            isShowErrorOnMain,
            errorType,
            elkHorizontalPadding,
            elkSpaceUserInfoMini,
        )
    }

    /**
     * Entry i is the serializer for element i; each is nullable to match the
     * decodeNullableSerializableElement calls, and the descriptor builds its element descriptors
     * from this array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
            Int.serializer().nullable,
        )
    }
}
