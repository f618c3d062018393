/*
 * Converts AppTokenResponse to and from kotlinx.serialization formats as a structure of two
 * nullable, optional elements: index 0 "success" (a Boolean) and index 1 "data" (an AppTokenData,
 * handled by AppTokenDataSerializer). deserialize opens a composite decoder, reads the elements
 * either in one sequential pass or in an index loop, closes the structure, and then builds the
 * object. serialize opens a composite encoder and hands the element writes to
 * AppTokenResponse.write. Element names, their indices and the order of childSerializers must stay
 * in step, because both directions address elements by index.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object AppTokenResponseSerializer : GeneratedSerializer<AppTokenResponse> {
    /**
     * The serial name differs from this Kotlin package and is the name formats see. The 2 is the
     * element count and must match the number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("sid.sdk.app_token.domain.models.network.AppTokenResponse", this, 2).apply {
            addElement("success", true)
            addElement("data", true)
        }

    /**
     * Position in this array is the element index, so entry 0 serves "success" and entry 1 serves
     * "data".
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        Boolean.serializer().nullable,
        AppTokenDataSerializer.nullable
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    override fun deserialize(decoder: Decoder): AppTokenResponse {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var message: Boolean? = null
        var status: AppTokenData? = null
        // In sequential mode the decoder gives both elements in index order.
        if (composite.decodeSequentially()) {
            message = composite.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), null)
            status = composite.decodeNullableSerializableElement(descriptor, 1, AppTokenDataSerializer, null)
        } else {
            var shouldContinue = true
            while (shouldContinue) {
                // A return of -1 means no elements remain. A format may give indices in any order
                // and skip absent keys, and a skipped key stays null.
                val fieldIndex = composite.decodeElementIndex(descriptor)
                when (fieldIndex) {
                    -1 -> {
                        shouldContinue = false
                    }

                    0 -> {
                        // If "success" appears twice, the later read replaces the earlier value.
                        message = composite.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), message)
                    }

                    1 -> {
                        status = composite.decodeNullableSerializableElement(descriptor, 1, AppTokenDataSerializer, status)
                    }

                    else -> {
                        throw UnknownFieldException(fieldIndex)
                    }
                }
            }
        }
        composite.endStructure(descriptor)
        // The values read go to the constructor; an element never read is passed as null.
        // Both elements are added as optional (true).
        return AppTokenResponse(message, status)
    }

    override fun serialize(encoder: Encoder, value: AppTokenResponse) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        AppTokenResponse.write(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
