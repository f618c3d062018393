/*
 * kotlinx.serialization serializer for ScopeItem, which has a single optional, nullable string
 * field named type. deserialize reads that field and records whether it was present as a 0 or 1
 * flag, which it passes to the constructor. serialize leaves the writing of the field to
 * ScopeItem.writeSelf.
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
public object ScopeItemSerializer : GeneratedSerializer<ScopeItem> {

    override val descriptor: SerialDescriptor

    init {
        val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("sid.sdk.app_token.domain.models.network.ScopeItem", this, 1)
        // The true flag makes type optional, so input that lacks it still decodes.
        pluginGeneratedSerialDescriptor.addElement("type", true)
        descriptor = pluginGeneratedSerialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): ScopeItem {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Starts at 1 because the sequential path always reads the element.
        var seen = 1
        var type: String? = null
        // Formats return true here only when they supply every element in order, so index 0 is
        // read directly.
        if (compositeDecoder.decodeSequentially()) {
            type = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
        } else {
            var reading = true
            seen = 0
            while (reading) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0
                // raises UnknownFieldException.
                if (index != -1) {
                    if (index != 0) {
                        throw UnknownFieldException(index)
                    }
                    // The previous value is passed in, so a repeated key replaces it. seen becomes
                    // 1 once the key appears, so {} yields ScopeItem(0, null).
                    type = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), type)
                    seen = 1
                    continue
                }
                reading = false
            }
        }
        compositeDecoder.endStructure(descriptor)
        return ScopeItem(seen, type)
    }

    override fun serialize(encoder: Encoder, value: ScopeItem) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        ScopeItem.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
