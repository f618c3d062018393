/*
 * Converts PayloadOscar to and from a structure of ten string elements, with the serial name and
 * element keys set by the descriptor. childSerializers and descriptor list the ten elements in one
 * order, and deserialize and serialize address each element by its index in that order, so all
 * four must stay aligned when a field is added or moved. deserialize gathers the decoded values
 * into locals, along with a bitmask of which indices arrived, and passes both to the PayloadOscar
 * constructor. serialize writes the elements back and leaves out some nullable or defaulted ones.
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
 object AdaptiveEventSerializer : GeneratedSerializer<PayloadOscar> {
    /**
     * Element serializers in descriptor order: indices 0 to 2 and 9 are plain strings, and 3 to 8
     * are nullable strings. The position of each entry must match the index used for it in
     * deserialize and serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), String.serializer(),
        String.serializer().nullable, String.serializer().nullable,
        String.serializer().nullable, String.serializer().nullable,
        String.serializer().nullable, String.serializer().nullable,
        String.serializer()
    )

    /**
     * The element count of 10 bounds the valid indices and sets the width of the seen bitmask to
     * ten bits, 0x3FF.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "sid.sdk.global.analytics.models.AnalyticModels.AdaptiveEvent",
        this,
        10
    ).apply {
        // Element names are the keys a format such as JSON reads and writes, and their position
        // gives the index used elsewhere; only event_type is marked as required.
        addElement("auth_type", isOptional = true)
        addElement("type_front", isOptional = true)
        addElement("event_type", isOptional = false)
        addElement("channel", isOptional = true)
        addElement("logUid", isOptional = true)
        addElement("partnerName", isOptional = true)
        addElement("sdkVersion", isOptional = true)
        addElement("clientId", isOptional = true)
        addElement("event_category", isOptional = true)
        addElement("eventName", isOptional = true)
    }

    /**
     * Reads the fields either in one fixed pass or by index in any order, then builds PayloadOscar
     * from the values and the seen mask. A field that is never read stays null.
     */
    override fun deserialize(decoder: Decoder): PayloadOscar {
        val dec = decoder.beginStructure(descriptor)
        var authType: String? = null
        var typeFront: String? = null
        var eventType: String? = null
        var channel: String? = null
        var logUid: String? = null
        var partnerName: String? = null
        var sdkVersion: String? = null
        var clientId: String? = null
        var eventCategory: String? = null
        var eventName: String? = null
        // Bitmask of the elements that were actually decoded
        var seen = 0
        // Sequential mode is used when the decoder supplies every element in order, so all ten are
        // read directly and every bit is marked as seen.
        if (dec.decodeSequentially()) {
            authType = dec.decodeStringElement(descriptor, 0)
            typeFront = dec.decodeStringElement(descriptor, 1)
            eventType = dec.decodeStringElement(descriptor, 2)
            // Null is passed as the previous value because nothing has been read for this element
            // yet.
            channel = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            logUid = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            partnerName = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            sdkVersion = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
            clientId = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
            eventCategory = dec.decodeNullableSerializableElement(descriptor, 8, String.serializer(), null)
            eventName = dec.decodeStringElement(descriptor, 9)
            // 0x3FF sets bits 0 through 9, one for each of the ten elements.
            seen = 0x3FF
        } else {
            // Otherwise the decoder reports indices one at a time until DECODE_DONE. Each branch
            // stores the value and sets bit 1 shl index; for example, index 5 sets 0x20.
            var index = dec.decodeElementIndex(descriptor)
            while (index != CompositeDecoder.DECODE_DONE) {
                when (index) {
                    0 -> {
                        authType = dec.decodeStringElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    1 -> {
                        typeFront = dec.decodeStringElement(descriptor, 1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        eventType = dec.decodeStringElement(descriptor, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        // The current value is passed as the previous value, so a repeated key
                        // hands the decoder what was read before.
                        channel = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), channel)
                        seen = seen or 0x8
                    }
                    4 -> {
                        logUid = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), logUid)
                        seen = seen or 0x10
                    }
                    5 -> {
                        partnerName = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), partnerName)
                        seen = seen or 0x20
                    }
                    6 -> {
                        sdkVersion = dec.decodeNullableSerializableElement(descriptor, 6, String.serializer(), sdkVersion)
                        seen = seen or 0x40
                    }
                    7 -> {
                        clientId = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), clientId)
                        seen = seen or 0x80
                    }
                    8 -> {
                        eventCategory = dec.decodeNullableSerializableElement(descriptor, 8, String.serializer(), eventCategory)
                        seen = seen or 0x100
                    }
                    9 -> {
                        eventName = dec.decodeStringElement(descriptor, 9)
                        seen = seen or 0x200
                    }
                    else -> throw UnknownFieldException(index)
                }
                // Fetches the next index; any index outside 0 to 9 has already thrown
                // UnknownFieldException in the else branch.
                index = dec.decodeElementIndex(descriptor)
            }
        }
        // endStructure follows the last element read, so the decoder leaves this structure before
        // the caller reads anything else.
        dec.endStructure(descriptor)
        // The mask is passed as the first argument, ahead of the ten values in element order.
        return PayloadOscar(
            seen, authType, typeFront, eventType,
            channel, logUid, partnerName, sdkVersion,
            clientId, eventCategory, eventName
        )
    }

    /**
     * Writes the elements in index order. Indices 0 to 2 and index 8 are always written, index 8
     * even when it is null. Indices 3 to 7 are written only when non-null or when the format asks
     * for defaults. Index 9 is written only when it differs from the literal in the condition or
     * when defaults are requested.
     */
    override fun serialize(encoder: Encoder, value: PayloadOscar) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.authType)
        enc.encodeStringElement(descriptor, 1, value.typeFront)
        enc.encodeStringElement(descriptor, 2, value.eventType)
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.channel != null)
            enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.channel)
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.logUid != null)
            enc.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.logUid)
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.partnerName != null)
            enc.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.partnerName)
        if (enc.shouldEncodeElementDefault(descriptor, 6) || value.sdkVersion != null)
            enc.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.sdkVersion)
        if (enc.shouldEncodeElementDefault(descriptor, 7) || value.clientId != null)
            enc.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.clientId)
        enc.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.eventCategory)
        // When eventName equals the literal and defaults are not encoded, its key is left out of
        // the output.
        if (enc.shouldEncodeElementDefault(descriptor, 9) || value.eventName != "SID_ELK_Adaptive")
            enc.encodeStringElement(descriptor, 9, value.eventName)
        enc.endStructure(descriptor)
    }
}
