/*
 * Converts AuthResultModel to and from any kotlinx.serialization format through eleven named
 * elements, all marked optional: ten nullable strings plus a non-null eventName string at index
 * 10. The init block builds the descriptor once. childSerializers, deserialize and serialize all
 * depend on the same index order, so adding, removing or reordering an element means changing all
 * of them together. Deserializing records which elements were read in a bitmask and passes it to
 * the model constructor. Serializing skips most null or default values unless the encoder asks for
 * defaults.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object AuthResultSerializer : GeneratedSerializer<AuthResultModel> {
    /**
     * Assigned once in the init block; each method below reads it through a local copy.
     */
    override val descriptor: SerialDescriptor

    init {
        // The third argument is the element count and must equal the number of addElement calls
        // below. The serializer itself is passed so the descriptor can ask it for child
        // serializers.
        val serialDesc = PluginGeneratedSerialDescriptor("sid.sdk.global.analytics.models.AnalyticModels.AuthResult", AuthResultSerializer, 11)
        // An element's index is its position in this list. The true flag marks it optional, so a
        // decoder may accept input where the element is missing.
        serialDesc.addElement("sdkVersion", true)
        serialDesc.addElement("clientId", true)
        serialDesc.addElement("partnerName", true)
        serialDesc.addElement("logUid", true)
        serialDesc.addElement("authApp", true)
        serialDesc.addElement("channel", true)
        serialDesc.addElement("personalView", true)
        serialDesc.addElement("result", true)
        serialDesc.addElement("errorDescription", true)
        serialDesc.addElement("event_category", true)
        serialDesc.addElement("eventName", true)
        descriptor = serialDesc
    }

    /**
     * Serializers are listed in element-index order. Only index 10 (eventName) is non-nullable,
     * which matches the decodeStringElement and encodeStringElement calls used for it.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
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
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): AuthResultModel {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bitmask in which element i sets bit 1 shl i; for example, errorDescription at index 8
        // sets 256.
        var seen: Int
        var sdkVersion: String? = null
        var clientId: String? = null
        var partnerName: String? = null
        var logUid: String? = null
        var authApp: String? = null
        var channel: String? = null
        var personalView: String? = null
        var result: String? = null
        var errorDescription: String? = null
        var eventCategory: String? = null
        var eventName: String? = null
        // In sequential mode the format promises that every element arrives in index order, so the
        // index loop is skipped and each element is read exactly once.
        if (composite.decodeSequentially()) {
            sdkVersion = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            clientId = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            partnerName = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            logUid = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            authApp = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            channel = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            personalView = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
            result = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
            errorDescription = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), null)
            eventCategory = composite.decodeNullableSerializableElement(descriptor, 9, String.serializer(), null)
            // eventName is read with decodeStringElement, which has no null result, unlike the ten
            // elements above.
            eventName = composite.decodeStringElement(descriptor, 10)
            // 2047 is 2^11 - 1, with all eleven bits set, because sequential decoding reads every
            // element.
            seen = 2047
        } else {
            var decoding: Boolean = true
            seen = 0
            while (decoding) {
                // Elements may arrive in any order, and each index has its own branch.
                val index: Int = composite.decodeElementIndex(descriptor)
                // Index -1 ends the structure. Any index not listed, including a negative value
                // other than -1, throws UnknownFieldException instead of being skipped.
                when ((index)) {
                    -1 -> decoding = false

                    0 -> {
                        // The previous value is passed back as the old value. If an index repeats,
                        // the later read wins, and setting an already-set bit changes nothing.
                        sdkVersion = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), sdkVersion)
                        seen = seen or 1
                    }

                    1 -> {
                        clientId = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), clientId)
                        seen = seen or 2
                    }

                    2 -> {
                        partnerName = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), partnerName)
                        seen = seen or 4
                    }

                    3 -> {
                        logUid = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), logUid)
                        seen = seen or 8
                    }

                    4 -> {
                        authApp = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), authApp)
                        seen = seen or 16
                    }

                    5 -> {
                        channel = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), channel)
                        seen = seen or 32
                    }

                    6 -> {
                        personalView = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), personalView)
                        seen = seen or 64
                    }

                    7 -> {
                        result = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), result)
                        seen = seen or 128
                    }

                    8 -> {
                        errorDescription = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), errorDescription)
                        seen = seen or 256
                    }

                    9 -> {
                        eventCategory = composite.decodeNullableSerializableElement(descriptor, 9, String.serializer(), eventCategory)
                        seen = seen or 512
                    }

                    10 -> {
                        // If index 10 never appears in this loop, eventName stays null and bit
                        // 1024 stays clear.
                        eventName = composite.decodeStringElement(descriptor, 10)
                        seen = seen or 1024
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed only after all elements are read, before the model is built, so
        // the decoder can finish its structure.
        composite.endStructure(descriptor)
        // The mask goes first, ahead of the eleven values in index order.
        return AuthResultModel(seen, sdkVersion, clientId, partnerName, logUid, authApp, channel, personalView, result, errorDescription, eventCategory, eventName)
    }

    override fun serialize(encoder: Encoder, value: AuthResultModel) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        // Elements 0 to 8 are written only when the encoder asks for defaults or the value is
        // non-null. With defaults off, a null sdkVersion leaves no entry at all.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || (value.sdkVersion != null)) {
            composite.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.sdkVersion)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || (value.clientId != null)) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.clientId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || (value.partnerName != null)) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.partnerName)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || (value.logUid != null)) {
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.logUid)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || (value.authApp != null)) {
            composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.authApp)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || (value.channel != null)) {
            composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.channel)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || (value.personalView != null)) {
            composite.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.personalView)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || (value.result != null)) {
            composite.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.result)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || (value.errorDescription != null)) {
            composite.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.errorDescription)
        }
        // Index 9 has no such check and is written even when null.
        composite.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.event_category)
        // eventName is skipped when it equals the literal below, unless the encoder asks for
        // defaults; any other value is always written.
        if (composite.shouldEncodeElementDefault(
                descriptor,
                10
            ) || (value.eventName != "SID Login Auth Result")
        ) {
            composite.encodeStringElement(descriptor, 10, value.eventName)
        }
        // Closes the structure opened above, after every element has been written.
        composite.endStructure(descriptor)
    }
}
