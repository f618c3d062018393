/*
 * Converts ButtonShow analytics events to and from any kotlinx.serialization format by listing its
 * nine elements by hand. The descriptor built once in init fixes element names and indices.
 * childSerializers, deserialize and serialize all use those same indices 0–8, so reordering one
 * list without the others breaks round-trips. deserialize collects values and a bitmask of read
 * elements, then hands both to ButtonShow's constructor. serialize writes most elements only when
 * they are non-null or differ from the default. The suppressions let the file use internal library
 * classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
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

/**
 * The opt-in is needed because GeneratedSerializer and PluginGeneratedSerialDescriptor are marked
 * as internal or experimental API.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ButtonShowSerializer : GeneratedSerializer<ButtonShow> {
    /**
     * Assigned once in init, which runs on first access to the object and so before any call to
     * deserialize or serialize.
     */
    override val descriptor: SerialDescriptor

    init {
        // The count 9 must equal the number of addElement calls. Passing this lets the descriptor
        // take element descriptors from childSerializers.
        val serialDesc = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.ButtonShow", this, 9)
        // The true flag marks each element optional, so formats accept input where it is absent.
        serialDesc.addElement("sdkVersion", true)
        serialDesc.addElement("clientId", true)
        serialDesc.addElement("partnerName", true)
        serialDesc.addElement("logUid", true)
        serialDesc.addElement("authApp", true)
        serialDesc.addElement("channel", true)
        serialDesc.addElement("personalView", true)
        serialDesc.addElement("event_category", true)
        serialDesc.addElement("eventName", true)
        descriptor = serialDesc
    }

    /**
     * The order matches the descriptor indices: eight nullable strings for elements 0–7 and a
     * non-null string for eventName at index 8.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer
        )
    }

    /**
     * Both decoding paths collect values into locals first, because ButtonShow is built only after
     * the whole structure has been read.
     */
    override fun deserialize(decoder: Decoder): ButtonShow {
        val serialDesc = descriptor
        val compositeDecoder = decoder.beginStructure(serialDesc)
        var sdkVersion: String? = null
        var clientId: String? = null
        var partnerName: String? = null
        var logUid: String? = null
        var authApp: String? = null
        var channel: String? = null
        var personalView: String? = null
        var eventCategory: String? = null
        var eventName: String? = null
        var decoding = true
        // Bit i is set once element i has been read. For example, input with only sdkVersion and
        // eventName yields 1 or 256 = 257.
        var seen = 0

        // Formats that return true here supply every element in descriptor order, so all nine are
        // read directly without index lookups.
        if (compositeDecoder.decodeSequentially()) {
            sdkVersion = compositeDecoder.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, null)
            clientId = compositeDecoder.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, null)
            partnerName = compositeDecoder.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, null)
            logUid = compositeDecoder.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, null)
            authApp = compositeDecoder.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, null)
            channel = compositeDecoder.decodeNullableSerializableElement(serialDesc, 5, StringSerializer, null)
            personalView = compositeDecoder.decodeNullableSerializableElement(serialDesc, 6, StringSerializer, null)
            eventCategory = compositeDecoder.decodeNullableSerializableElement(serialDesc, 7, StringSerializer, null)
            eventName = compositeDecoder.decodeStringElement(serialDesc, 8)
            // 511 is 2^9 − 1, which marks all nine elements as seen.
            seen = 511
        } else {
            // Otherwise elements arrive in any order, and each is decoded by its reported index
            // until the decoder signals DECODE_DONE. An index outside 0–8 raises
            // UnknownFieldException.
            while (decoding) {
                val index = compositeDecoder.decodeElementIndex(serialDesc)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> decoding = false
                    0 -> {
                        // The current value is passed as the previous value, so a repeated key is
                        // decoded with the earlier result available.
                        sdkVersion = compositeDecoder.decodeNullableSerializableElement(serialDesc, 0, StringSerializer, sdkVersion)
                        seen = seen or 1
                    }
                    1 -> {
                        clientId = compositeDecoder.decodeNullableSerializableElement(serialDesc, 1, StringSerializer, clientId)
                        seen = seen or 2
                    }
                    2 -> {
                        partnerName = compositeDecoder.decodeNullableSerializableElement(serialDesc, 2, StringSerializer, partnerName)
                        seen = seen or 4
                    }
                    3 -> {
                        logUid = compositeDecoder.decodeNullableSerializableElement(serialDesc, 3, StringSerializer, logUid)
                        seen = seen or 8
                    }
                    4 -> {
                        authApp = compositeDecoder.decodeNullableSerializableElement(serialDesc, 4, StringSerializer, authApp)
                        seen = seen or 16
                    }
                    5 -> {
                        channel = compositeDecoder.decodeNullableSerializableElement(serialDesc, 5, StringSerializer, channel)
                        seen = seen or 32
                    }
                    6 -> {
                        personalView = compositeDecoder.decodeNullableSerializableElement(serialDesc, 6, StringSerializer, personalView)
                        seen = seen or 64
                    }
                    7 -> {
                        eventCategory = compositeDecoder.decodeNullableSerializableElement(serialDesc, 7, StringSerializer, eventCategory)
                        seen = seen or 128
                    }
                    8 -> {
                        // eventName is read with decodeStringElement, so unlike elements 0–7 it
                        // cannot be null.
                        eventName = compositeDecoder.decodeStringElement(serialDesc, 8)
                        seen = seen or 256
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // endStructure must follow the last element read so the decoder can close the structure.
        compositeDecoder.endStructure(serialDesc)
        // seen goes first so that ButtonShow's constructor knows which of the following values
        // were actually present in the input.
        return ButtonShow(
            seen,
            sdkVersion,
            clientId,
            partnerName,
            logUid,
            authApp,
            channel,
            personalView,
            eventCategory,
            eventName
        )
    }

    override fun serialize(encoder: Encoder, value: ButtonShow) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        // Elements 0–6 are skipped when null unless the encoder is set to write defaults. For
        // example, a null clientId is left out of the output by default.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || value.sdkVersion != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 0, StringSerializer, value.sdkVersion)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 1) || value.clientId != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, value.clientId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 2) || value.partnerName != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 2, StringSerializer, value.partnerName)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 3) || value.logUid != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 3, StringSerializer, value.logUid)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 4) || value.authApp != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 4, StringSerializer, value.authApp)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 5) || value.channel != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 5, StringSerializer, value.channel)
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 6) || value.personalView != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 6, StringSerializer, value.personalView)
        }
        // eventCategory has no such check: it is written every time, null included.
        compositeEncoder.encodeNullableSerializableElement(serialDesc, 7, StringSerializer, value.eventCategory)
        // eventName is left out when it equals "SID Login Show" and defaults are not forced, so
        // only other names appear in the output.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 8) || value.eventName != "SID Login Show") {
            compositeEncoder.encodeStringElement(serialDesc, 8, value.eventName)
        }
        compositeEncoder.endStructure(serialDesc)
    }

    /**
     * Delegates to the interface's default implementation.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
