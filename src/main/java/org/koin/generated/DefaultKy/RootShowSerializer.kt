/*
 * Converts PayloadIndia to and from a 12-element structure for kotlinx.serialization, using the
 * key names registered in the descriptor. The descriptor, childSerializers, deserialize and
 * serialize all address elements by the same indices 0–11, so any change to one index must be
 * mirrored in all four places. Decoding fills twelve locals plus a bitmask of which elements
 * arrived, then passes both to a PayloadIndia constructor. Encoding always writes the first three
 * strings and skips most optional ones while they hold their default.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RootShowSerializer : GeneratedSerializer<PayloadIndia> {
    /**
     * Registers the 12 elements in index order; the boolean marks an element optional. Only
     * event_type (index 2) is registered as required. Every decode and encode call below uses
     * these indices.
     */
    override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.RootShow", this, 12).apply {
        addElement("auth_type", true)
        addElement("type_front", true)
        addElement("event_type", false)
        addElement("channel", true)
        addElement("logUid", true)
        addElement("partnerName", true)
        addElement("sdkVersion", true)
        addElement("clientId", true)
        addElement("widget_name", true)
        addElement("widget_type", true)
        addElement("event_category", true)
        addElement("eventName", true)
    }

    /**
     * One serializer per element in descriptor order. Indices 0, 1, 2 and 11 are non-null strings
     * and 3 through 10 are nullable strings, matching the decode calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer())
    }

    override fun deserialize(decoder: Decoder): PayloadIndia {
        val serialDesc: SerialDescriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(serialDesc)
        // Bitmask of the elements actually read: element i sets bit 1 shl i. For example, input
        // holding only auth_type, event_type and eventName gives 1 or 4 or 2048 = 2053.
        var seen1 = 0
        // True when the decoder promises every element in declaration order, which lets the first
        // branch skip decodeElementIndex.
        val decode: Boolean = input.decodeSequentially()
        var loop = true
        var index = 0
        // Locals start as null, so an element that never appears reaches the constructor as null
        // and its bit in seen1 stays clear.
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        var local4: String? = null
        var local5: String? = null
        var local6: String? = null
        var local7: String? = null
        var local8: String? = null
        var local9: String? = null
        var local10: String? = null
        var local11: String? = null
        if (decode) {
            local0 = input.decodeStringElement(serialDesc, 0)
            local1 = input.decodeStringElement(serialDesc, 1)
            local2 = input.decodeStringElement(serialDesc, 2)
            local3 = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer(), local3)
            local4 = input.decodeNullableSerializableElement(serialDesc, 4, String.serializer(), local4)
            local5 = input.decodeNullableSerializableElement(serialDesc, 5, String.serializer(), local5)
            local6 = input.decodeNullableSerializableElement(serialDesc, 6, String.serializer(), local6)
            local7 = input.decodeNullableSerializableElement(serialDesc, 7, String.serializer(), local7)
            local8 = input.decodeNullableSerializableElement(serialDesc, 8, String.serializer(), local8)
            local9 = input.decodeNullableSerializableElement(serialDesc, 9, String.serializer(), local9)
            local10 = input.decodeNullableSerializableElement(serialDesc, 10, String.serializer(), local10)
            local11 = input.decodeStringElement(serialDesc, 11)
            // 4095 is 2^12 - 1, with all 12 bits set, because this path reads every element.
            seen1 = 4095
        } else {
            while (loop) {
                index = input.decodeElementIndex(serialDesc)
                // Indices arrive in whatever order the input holds them. -1 is DECODE_DONE and
                // ends the loop. Any other value outside 0..11 reaches else and throws
                // UnknownFieldException.
                when (index) {
                    -1 -> loop = false
                    0 -> {
                        local0 = input.decodeStringElement(serialDesc, 0)
                        seen1 = seen1 or 1
                    }
                    1 -> {
                        local1 = input.decodeStringElement(serialDesc, 1)
                        seen1 = seen1 or 2
                    }
                    2 -> {
                        local2 = input.decodeStringElement(serialDesc, 2)
                        seen1 = seen1 or 4
                    }
                    3 -> {
                        // If a key appears twice, the earlier value is passed as the previous
                        // value and the later result replaces it. The bit is already set and stays
                        // set.
                        local3 = input.decodeNullableSerializableElement(serialDesc, 3, String.serializer(), local3)
                        seen1 = seen1 or 8
                    }
                    4 -> {
                        local4 = input.decodeNullableSerializableElement(serialDesc, 4, String.serializer(), local4)
                        seen1 = seen1 or 16
                    }
                    5 -> {
                        local5 = input.decodeNullableSerializableElement(serialDesc, 5, String.serializer(), local5)
                        seen1 = seen1 or 32
                    }
                    6 -> {
                        local6 = input.decodeNullableSerializableElement(serialDesc, 6, String.serializer(), local6)
                        seen1 = seen1 or 64
                    }
                    7 -> {
                        local7 = input.decodeNullableSerializableElement(serialDesc, 7, String.serializer(), local7)
                        seen1 = seen1 or 128
                    }
                    8 -> {
                        local8 = input.decodeNullableSerializableElement(serialDesc, 8, String.serializer(), local8)
                        seen1 = seen1 or 256
                    }
                    9 -> {
                        local9 = input.decodeNullableSerializableElement(serialDesc, 9, String.serializer(), local9)
                        seen1 = seen1 or 512
                    }
                    10 -> {
                        local10 = input.decodeNullableSerializableElement(serialDesc, 10, String.serializer(), local10)
                        seen1 = seen1 or 1024
                    }
                    11 -> {
                        local11 = input.decodeStringElement(serialDesc, 11)
                        seen1 = seen1 or 2048
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Runs only after the loop ends normally, so the decoder can close the structure. An
        // UnknownFieldException skips it.
        input.endStructure(serialDesc)
        // seen1 goes first, so the constructor receives both the values and which of the twelve
        // were present. An absent element and an explicit null differ only in that mask.
        return PayloadIndia(seen1, local0, local1, local2, local3, local4, local5, local6, local7, local8, local9, local10, local11)
    }

    override fun serialize(encoder: Encoder, value: PayloadIndia) {
        val serialDesc: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(serialDesc)
        // Elements 0–2 are written on every call, with no default check.
        output.encodeStringElement(serialDesc, 0, value.auth_type)
        output.encodeStringElement(serialDesc, 1, value.type_front)
        output.encodeStringElement(serialDesc, 2, value.event_type)
        // Elements 3 through 9 are written only if the format asks for defaults or the value is
        // non-null. With a null channel and defaults off, key 3 is left out entirely.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.channel != null)
            output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), value.channel)
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.logUid != null)
            output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), value.logUid)
        if (output.shouldEncodeElementDefault(serialDesc, 5) || value.partnerName != null)
            output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.partnerName)
        if (output.shouldEncodeElementDefault(serialDesc, 6) || value.sdkVersion != null)
            output.encodeNullableSerializableElement(serialDesc, 6, String.serializer(), value.sdkVersion)
        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.clientId != null)
            output.encodeNullableSerializableElement(serialDesc, 7, String.serializer(), value.clientId)
        if (output.shouldEncodeElementDefault(serialDesc, 8) || value.widgetName != null)
            output.encodeNullableSerializableElement(serialDesc, 8, String.serializer(), value.widgetName)
        if (output.shouldEncodeElementDefault(serialDesc, 9) || value.widgetType != null)
            output.encodeNullableSerializableElement(serialDesc, 9, String.serializer(), value.widgetType)
        // Unlike indices 3–9, element 10 is written on every call, so a null eventCategory is
        // encoded as an explicit null.
        output.encodeNullableSerializableElement(serialDesc, 10, String.serializer(), value.eventCategory)
        // eventName is left out when it equals "SID_ELK_Profile screen", unless the format asks
        // for defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 11) || value.eventName != "SID_ELK_Profile screen")
            output.encodeStringElement(serialDesc, 11, value.eventName)
        output.endStructure(serialDesc)
    }
}
