/*
 * Converts the App2AppDialogModel analytics payload, held in PayloadHotel, to and from any
 * kotlinx.serialization format as a structure of eleven string elements. The descriptor fixes each
 * element's serial name and index. childSerializers gives the matching string serializers, and
 * deserialize and serialize address elements by those same indices 0 to 10. Reading collects the
 * values plus a presence bitmask and hands both to the PayloadHotel constructor. Writing always
 * emits the three leading fields and skips most optional ones when null, unless the encoder asks
 * for defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object App2AppDialogModelSerializer :
    GeneratedSerializer<PayloadHotel> {
    /**
     * The element order here is the index contract for the whole object. Reordering addElement
     * calls without changing the indices in deserialize, serialize and childSerializers would pair
     * names with the wrong values.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.App2AppDialogModel", this, 11).apply {
            addElement("auth_type", true)
            addElement("type_front", true)
            // event_type is the only element declared non-optional; the other ten pass true for
            // isOptional.
            addElement("event_type", false)
            addElement("channel", true)
            addElement("logUid", true)
            addElement("partnerName", true)
            addElement("sdkVersion", true)
            addElement("clientId", true)
            addElement("value", true)
            addElement("event_category", true)
            addElement("eventName", true)
        }

    /**
     * Entry i must match the type used for element i: non-null StringSerializer at 0, 1, 2 and 10,
     * and nullable at 3 to 9.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
        )

    override fun deserialize(decoder: Decoder): PayloadHotel {
        val desc = descriptor
        val c = decoder.beginStructure(desc)
        // decodeSequentially returns true only for formats that deliver every element in index
        // order, which lets this path read elements without asking for indices.
        val m = c.decodeSequentially()
        var bitMask0 = 0
        var s0: String? = null
        var s1: String? = null
        var s2: String? = null
        var s3: String? = null
        var s4: String? = null
        var s5: String? = null
        var s6: String? = null
        var s7: String? = null
        var s8: String? = null
        var s9: String? = null
        var s10: String? = null
        if (m) {
            s0 = c.decodeStringElement(desc, 0)
            s1 = c.decodeStringElement(desc, 1)
            s2 = c.decodeStringElement(desc, 2)
            s3 = c.decodeNullableSerializableElement(desc, 3, StringSerializer, null) as String?
            s4 = c.decodeNullableSerializableElement(desc, 4, StringSerializer, null) as String?
            s5 = c.decodeNullableSerializableElement(desc, 5, StringSerializer, null) as String?
            s6 = c.decodeNullableSerializableElement(desc, 6, StringSerializer, null) as String?
            s7 = c.decodeNullableSerializableElement(desc, 7, StringSerializer, null) as String?
            s8 = c.decodeNullableSerializableElement(desc, 8, StringSerializer, null) as String?
            s9 = c.decodeNullableSerializableElement(desc, 9, StringSerializer, null) as String?
            s10 = c.decodeStringElement(desc, 10)
            // 0x7FF has the low eleven bits set, which marks elements 0 to 10 as all present.
            bitMask0 = 0x7FF
        } else {
            var go = true
            while (go) {
                // In this loop, elements may arrive in any order or be absent, and each decoded
                // index ORs in bit 1 shl i. For example, input holding only event_type and
                // eventName yields 0x4 or 0x400 = 0x404.
                val i = c.decodeElementIndex(desc)
                // Any index outside 0..10 that the format reports raises UnknownFieldException,
                // which aborts the whole decode.
                when (i) {
                    CompositeDecoder.DECODE_DONE -> go = false
                    0 -> {
                        s0 = c.decodeStringElement(desc, 0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        s1 = c.decodeStringElement(desc, 1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        s2 = c.decodeStringElement(desc, 2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        // Passing the current s3 as previousValue lets a format merge a repeated
                        // key; the sequential branch passes null instead.
                        s3 = c.decodeNullableSerializableElement(desc, 3, StringSerializer, s3) as String?
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        s4 = c.decodeNullableSerializableElement(desc, 4, StringSerializer, s4) as String?
                        bitMask0 = bitMask0 or 0x10
                    }
                    5 -> {
                        s5 = c.decodeNullableSerializableElement(desc, 5, StringSerializer, s5) as String?
                        bitMask0 = bitMask0 or 0x20
                    }
                    6 -> {
                        s6 = c.decodeNullableSerializableElement(desc, 6, StringSerializer, s6) as String?
                        bitMask0 = bitMask0 or 0x40
                    }
                    7 -> {
                        s7 = c.decodeNullableSerializableElement(desc, 7, StringSerializer, s7) as String?
                        bitMask0 = bitMask0 or 0x80
                    }
                    8 -> {
                        s8 = c.decodeNullableSerializableElement(desc, 8, StringSerializer, s8) as String?
                        bitMask0 = bitMask0 or 0x100
                    }
                    9 -> {
                        s9 = c.decodeNullableSerializableElement(desc, 9, StringSerializer, s9) as String?
                        bitMask0 = bitMask0 or 0x200
                    }
                    10 -> {
                        s10 = c.decodeStringElement(desc, 10)
                        bitMask0 = bitMask0 or 0x400
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        // endStructure must come after all element reads so the format can consume the end of the
        // structure.
        c.endStructure(desc)
        // Absent elements reach the constructor as null, with their bit clear in bitMask0.
        return PayloadHotel(
            bitMask0,
            s0,
            s1,
            s2,
            s3,
            s4,
            s5,
            s6,
            s7,
            s8,
            s9,
            s10,
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: PayloadHotel,
    ) {
        val desc = descriptor
        val c = encoder.beginStructure(desc)
        // Elements 0 to 2 are written on every call, even though the descriptor marks them
        // optional.
        c.encodeStringElement(desc, 0, value.authType)
        c.encodeStringElement(desc, 1, value.typeFront)
        c.encodeStringElement(desc, 2, value.eventType)
        // Indices 3 to 8 are skipped when null unless shouldEncodeElementDefault returns true, for
        // example for a format configured to encode defaults.
        if (c.shouldEncodeElementDefault(desc, 3) || value.channel != null) c.encodeNullableSerializableElement(desc, 3, StringSerializer, value.channel)
        if (c.shouldEncodeElementDefault(desc, 4) || value.logUid != null) c.encodeNullableSerializableElement(desc, 4, StringSerializer, value.logUid)
        if (c.shouldEncodeElementDefault(desc, 5) || value.partnerName != null) c.encodeNullableSerializableElement(desc, 5, StringSerializer, value.partnerName)
        if (c.shouldEncodeElementDefault(desc, 6) || value.sdkVersion != null) c.encodeNullableSerializableElement(desc, 6, StringSerializer, value.sdkVersion)
        if (c.shouldEncodeElementDefault(desc, 7) || value.clientId != null) c.encodeNullableSerializableElement(desc, 7, StringSerializer, value.clientId)
        if (c.shouldEncodeElementDefault(desc, 8) || value.value != null) c.encodeNullableSerializableElement(desc, 8, StringSerializer, value.value)
        // event_category is written on every call, as an explicit null if it has no value.
        c.encodeNullableSerializableElement(desc, 9, StringSerializer, value.eventCategory)
        // eventName is omitted when it equals "SID Auth Popup" and defaults are not requested; any
        // other value is always written.
        if (c.shouldEncodeElementDefault(desc, 10) || value.eventName != "SID Auth Popup") c.encodeStringElement(desc, 10, value.eventName)
        c.endStructure(desc)
    }
}
