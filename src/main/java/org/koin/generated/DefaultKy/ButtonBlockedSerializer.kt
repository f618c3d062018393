/*
 * Converts ButtonBlocked analytics events to and from any kotlinx.serialization format through a
 * hand-built descriptor of six optional elements. deserialize fills local variables in one of two
 * ways: a single fixed-order pass, or a loop over element indices. It records which indices it saw
 * in a bit mask and passes that mask to the ButtonBlocked constructor. serialize writes the
 * elements in descriptor order. It skips null reason, sdkVersion, clientId and partnerName, and
 * skips eventName when it equals its default text, unless the format asks for defaults to be
 * encoded. Indices 0 to 5 must mean the same element in the descriptor, childSerializers,
 * deserialize and serialize.
 */
package org.koin.generated.DefaultKy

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

object ButtonBlockedSerializer : GeneratedSerializer<ButtonBlocked> {
    /**
     * The serial name and element order define the schema, and each element is marked optional
     * (true), so input that omits an element is accepted.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.ButtonBlocked", this, 6).apply {
        addElement("reason", true)
        addElement("sdkVersion", true)
        addElement("clientId", true)
        addElement("partnerName", true)
        addElement("event_category", true)
        addElement("eventName", true)
    }
    /**
     * One serializer per element, in descriptor index order; only eventName, at index 5, is a
     * non-null String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer())
    override fun deserialize(decoder: Decoder): ButtonBlocked {
        val dec = decoder.beginStructure(descriptor)
        var reason: String? = null
        var sdkVersion: String? = null
        var clientId: String? = null
        var partnerName: String? = null
        var eventCategory: String? = null
        var eventName: String? = null
        // Bit i is set when element i was read; for example, reading only reason and eventName
        // gives 1 or 32 = 33.
        var _bitMask0 = 0
        var decIndex = CompositeDecoder.DECODE_DONE
        // Formats that promise every element in order take this branch, read indices 0 to 5
        // directly and mark all six as present (63 = 0b111111).
        if (dec.decodeSequentially()) {
            reason = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, null)
            sdkVersion = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, null)
            clientId = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, null)
            partnerName = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer().nullable, null)
            eventCategory = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer().nullable, null)
            eventName = dec.decodeStringElement(descriptor, 5)
            _bitMask0 = 63
        } else {
            // Here elements may arrive in any order or be missing, so indices are read until
            // DECODE_DONE; a repeated index overwrites the earlier value, which is passed in as
            // the previous value.
            while (true) {
                decIndex = dec.decodeElementIndex(descriptor)
                // Any index outside 0 to 5 raises UnknownFieldException.
                when (decIndex) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        reason = dec.decodeNullableSerializableElement(descriptor, decIndex, String.serializer().nullable, reason)
                        _bitMask0 = _bitMask0 or (1 shl decIndex)
                    }
                    1 -> {
                        sdkVersion = dec.decodeNullableSerializableElement(descriptor, decIndex, String.serializer().nullable, sdkVersion)
                        _bitMask0 = _bitMask0 or (1 shl decIndex)
                    }
                    2 -> {
                        clientId = dec.decodeNullableSerializableElement(descriptor, decIndex, String.serializer().nullable, clientId)
                        _bitMask0 = _bitMask0 or (1 shl decIndex)
                    }
                    3 -> {
                        partnerName = dec.decodeNullableSerializableElement(descriptor, decIndex, String.serializer().nullable, partnerName)
                        _bitMask0 = _bitMask0 or (1 shl decIndex)
                    }
                    4 -> {
                        eventCategory = dec.decodeNullableSerializableElement(descriptor, decIndex, String.serializer().nullable, eventCategory)
                        _bitMask0 = _bitMask0 or (1 shl decIndex)
                    }
                    5 -> {
                        eventName = dec.decodeStringElement(descriptor, decIndex)
                        _bitMask0 = _bitMask0 or (1 shl decIndex)
                    }
                    else -> throw UnknownFieldException(decIndex)
                }
            }
        }
        // Closes the composite opened by beginStructure; the two calls must stay paired on both
        // branches.
        dec.endStructure(descriptor)
        // The mask goes first so the constructor receives which elements were actually present in
        // the input.
        return ButtonBlocked(_bitMask0, reason, sdkVersion, clientId, partnerName, eventCategory, eventName)
    }
    override fun serialize(encoder: Encoder, value: ButtonBlocked) {
        val enc = encoder.beginStructure(descriptor)
        // A null element is written only when the format asks for defaults to be encoded; a
        // non-null value is always written.
        if (enc.shouldEncodeElementDefault(descriptor, 0) || value.reason != null) {
            enc.encodeNullableSerializableElement(descriptor, 0, String.serializer().nullable, value.reason)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.sdkVersion != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, String.serializer().nullable, value.sdkVersion)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.clientId != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, value.clientId)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.partnerName != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, String.serializer().nullable, value.partnerName)
        }
        // eventCategory has no such check and is written every time, even when null.
        enc.encodeNullableSerializableElement(descriptor, 4, String.serializer().nullable, value.eventCategory)
        // eventName is left out only when it equals this literal and defaults are not requested;
        // any other name is always written.
        if (enc.shouldEncodeElementDefault(descriptor, 5) || !(value.eventName == "SID Login Blocked")) {
            enc.encodeStringElement(descriptor, 5, value.eventName)
        }
        enc.endStructure(descriptor)
    }
}
