/*
 * Reads and writes ExchangeTokenResponse with kotlinx.serialization using four optional fields.
 * Reading tracks which fields actually appeared in a bit mask and passes it to the constructor
 * together with the values. Writing delegates field output to the class's writeSelf.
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
object ExchangeTokenResponseSerializer : GeneratedSerializer<ExchangeTokenResponse> {
    /**
     * Element order fixes the indices 0 to 3 that childSerializers and deserialize rely on. The
     * true flag marks each key as optional, so input may omit any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.app_token.domain.models.network.ExchangeTokenResponse", this, 4).apply {
        addElement("access_token", true)
        addElement("scope", true)
        addElement("token_type", true)
        addElement("expires_in", true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        // The scope serializer comes from the class's own child serializer list at index 1. It is
        // wrapped as nullable like the other three fields.
        val childSerializers = ExchangeTokenResponse.childSerializers
        return arrayOf(
            String.serializer().nullable,
            (childSerializers[1] as KSerializer<Any>).nullable,
            String.serializer().nullable,
            Int.serializer().nullable,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ExchangeTokenResponse {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = ExchangeTokenResponse.childSerializers
        var access_token: String? = null
        var scope: List<String>? = null
        var token_type: String? = null
        var expires_in: Int? = null
        var seenMask = 0
        val sequential = input.decodeSequentially()
        // A sequential decoder promises every element in descriptor order, so all four are read
        // directly. The mask becomes 15, which is 1|2|4|8, meaning every field is present.
        if (sequential) {
            access_token = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            scope = input.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], null) as List<String>?
            token_type = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            expires_in = input.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), null)
            seenMask = 15
        } else {
            var reading = true
            while (reading) {
                // decodeElementIndex returns the next index present in the input, or DECODE_DONE
                // when the structure ends.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    // Each branch passes the previous value as the old value and sets its own bit.
                    // For example, input holding only access_token and expires_in ends with mask
                    // 1|8 = 9.
                    0 -> {
                        access_token = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), access_token)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        scope = input.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], scope) as List<String>?
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        token_type = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), token_type)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        expires_in = input.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), expires_in)
                        seenMask = seenMask or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure must be ended before the instance is built, so the decoder consumes its
        // closing token.
        input.endStructure(descriptor)
        return ExchangeTokenResponse(seenMask, access_token, scope, token_type, expires_in)
    }

    /**
     * Field writing is delegated to writeSelf between beginStructure and endStructure on the same
     * descriptor.
     */
    override fun serialize(encoder: Encoder, value: ExchangeTokenResponse) {
        val output = encoder.beginStructure(descriptor)
        ExchangeTokenResponse.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
