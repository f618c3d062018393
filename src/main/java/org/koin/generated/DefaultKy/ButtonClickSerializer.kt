/*
 * Serializes and deserializes ButtonClickEvent as a ten-element structure of strings with
 * kotlinx.serialization. The descriptor fixes each element's name and index, childSerializers
 * gives the serializer per index, and serialize and deserialize address elements by those same
 * indices, so all four must change together. When encoding, most elements are skipped while they
 * hold their default. When decoding, a bit mask records which indices arrived and is passed to the
 * ButtonClickEvent constructor.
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

// kotlinx.serialization generated serializer: ButtonClickSerializer
@OptIn(InternalSerializationApi::class)
internal object ButtonClickSerializer : GeneratedSerializer<ButtonClickEvent> {
    /**
     * The serial name and the order of the addElement calls form the wire contract: index i in
     * every method below is the i-th element added, and the count 10 must equal the number of
     * elements added.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "sid.sdk.global.analytics.models.AnalyticModels.ButtonClick", ButtonClickSerializer, 10
    ).apply {
        addElement("sdkVersion", isOptional = true)
        addElement("clientId", isOptional = true)
        addElement("partnerName", isOptional = true)
        addElement("logUid", isOptional = true)
        addElement("authApp", isOptional = true)
        addElement("channel", isOptional = true)
        addElement("personalView", isOptional = true)
        // The serial names "auth_type" and "event_category" differ in form from the properties
        // authType and eventCategory read in serialize, so the wire keys come from these strings,
        // not from the property names.
        addElement("auth_type", isOptional = true)
        addElement("event_category", isOptional = true)
        addElement("eventName", isOptional = true)
    }

    /**
     * Indices 0 to 8 are nullable strings, and index 9, eventName, is a non-null string, which
     * matches decodeStringElement at index 9 in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serial = String.serializer()
        return arrayOf(
            serial.nullable, serial.nullable, serial.nullable, serial.nullable, serial.nullable,
            serial.nullable, serial.nullable, serial.nullable, serial.nullable, serial
        )
    }

    override fun serialize(encoder: Encoder, value: ButtonClickEvent) {
        val output = encoder.beginStructure(descriptor)
        val serial = String.serializer()
        // Each guarded element is written only when the format asks for defaults or the value is
        // not null; for example, a null clientId is omitted unless the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.sdkVersion != null) {
            output.encodeNullableSerializableElement(descriptor, 0, serial, value.sdkVersion)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.clientId != null) {
            output.encodeNullableSerializableElement(descriptor, 1, serial, value.clientId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.partnerName != null) {
            output.encodeNullableSerializableElement(descriptor, 2, serial, value.partnerName)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.logUid != null) {
            output.encodeNullableSerializableElement(descriptor, 3, serial, value.logUid)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.authApp != null) {
            output.encodeNullableSerializableElement(descriptor, 4, serial, value.authApp)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.channel != null) {
            output.encodeNullableSerializableElement(descriptor, 5, serial, value.channel)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.personalView != null) {
            output.encodeNullableSerializableElement(descriptor, 6, serial, value.personalView)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.authType != null) {
            output.encodeNullableSerializableElement(descriptor, 7, serial, value.authType)
        }
        // eventCategory has no guard, so it is written on every call, even when it is null.
        output.encodeNullableSerializableElement(descriptor, 8, serial, value.eventCategory)
        // eventName is omitted when it equals "SID Login Button Click" and the format does not ask
        // for defaults; any other name is always written.
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.eventName != "SID Login Button Click") {
            output.encodeStringElement(descriptor, 9, value.eventName)
        }
        output.endStructure(descriptor)
    }

    /**
     * Reads each element into a local and tracks which ones were present, then builds the event
     * after the structure ends.
     */
    override fun deserialize(decoder: Decoder): ButtonClickEvent {
        val input = decoder.beginStructure(descriptor)
        val serial = String.serializer()
        var v0: String? = null
        var v1: String? = null
        var v2: String? = null
        var v3: String? = null
        var v4: String? = null
        var v5: String? = null
        var v6: String? = null
        var v7: String? = null
        var v8: String? = null
        var v9: String? = null
        // bit mask of decoded elements; the constructor fills defaults for the missing ones
        var seen = 0
        var decodeDone = false
        // Sequential formats deliver every element in index order, so all ten are read directly
        // without asking the decoder for indices.
        if (input.decodeSequentially()) {
            v0 = input.decodeNullableSerializableElement(descriptor, 0, serial, v0)
            v1 = input.decodeNullableSerializableElement(descriptor, 1, serial, v1)
            v2 = input.decodeNullableSerializableElement(descriptor, 2, serial, v2)
            v3 = input.decodeNullableSerializableElement(descriptor, 3, serial, v3)
            v4 = input.decodeNullableSerializableElement(descriptor, 4, serial, v4)
            v5 = input.decodeNullableSerializableElement(descriptor, 5, serial, v5)
            v6 = input.decodeNullableSerializableElement(descriptor, 6, serial, v6)
            v7 = input.decodeNullableSerializableElement(descriptor, 7, serial, v7)
            v8 = input.decodeNullableSerializableElement(descriptor, 8, serial, v8)
            v9 = input.decodeStringElement(descriptor, 9)
            // 1023 is 0x3FF, all ten bits set, so every element is marked as present.
            seen = 1023
        } else {
            while (!decodeDone) {
                // Other formats give indices in any order and may leave some out; each branch sets
                // bit 1 shl index (index 9 sets 0x200), and any index outside 0 to 9 throws
                // UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> decodeDone = true
                    0 -> { v0 = input.decodeNullableSerializableElement(descriptor, 0, serial, v0); seen = seen or 0x1 }
                    1 -> { v1 = input.decodeNullableSerializableElement(descriptor, 1, serial, v1); seen = seen or 0x2 }
                    2 -> { v2 = input.decodeNullableSerializableElement(descriptor, 2, serial, v2); seen = seen or 0x4 }
                    3 -> { v3 = input.decodeNullableSerializableElement(descriptor, 3, serial, v3); seen = seen or 0x8 }
                    4 -> { v4 = input.decodeNullableSerializableElement(descriptor, 4, serial, v4); seen = seen or 0x10 }
                    5 -> { v5 = input.decodeNullableSerializableElement(descriptor, 5, serial, v5); seen = seen or 0x20 }
                    6 -> { v6 = input.decodeNullableSerializableElement(descriptor, 6, serial, v6); seen = seen or 0x40 }
                    7 -> { v7 = input.decodeNullableSerializableElement(descriptor, 7, serial, v7); seen = seen or 0x80 }
                    8 -> { v8 = input.decodeNullableSerializableElement(descriptor, 8, serial, v8); seen = seen or 0x100 }
                    9 -> { v9 = input.decodeStringElement(descriptor, 9); seen = seen or 0x200 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // For example, seen = 0x3 means only sdkVersion and clientId came from the input, and the
        // null locals at the other indices are not treated as decoded values.
        return ButtonClickEvent(seen, v0, v1, v2, v3, v4, v5, v6, v7, v8, v9)
    }
}
