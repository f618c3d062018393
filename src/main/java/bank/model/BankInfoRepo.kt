/*
 * Wraps a list of bank entries and serializes it as one optional element named data, using a list
 * serializer built from the bank entry serializer. The companion holds that list serializer lazily
 * in serializers. Serialize, deserialize, write and childSerializers all read index 0 of that
 * array, so it must hold the serializer for element 0. An empty list is left out when writing
 * unless the format encodes defaults, and a missing element decodes back to an empty list.
 */
package bank.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BankInfoRepo(val data: List<BankDataRepo> = listOf()) : RepoModel {
    object BankInfoSerializer :
        GeneratedSerializer<BankInfoRepo> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("ru.sylalio.lanmenix.core.data.order.model.banks.BankInfoRepo", this, 1).let {
                it.addElement("data", true)
                it
            }

        override fun serialize(encoder: Encoder, value: BankInfoRepo) {
            val composite = encoder.beginStructure(descriptor)
            write(value, composite, descriptor)
            composite.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): BankInfoRepo {
            val deserializeFeature = descriptor
            val compositeDecoder = decoder.beginStructure(deserializeFeature)
            var banksList: List<BankDataRepo>? = null
            if (compositeDecoder.decodeSequentially()) {
                // Passing null as the previous value means the list is built fresh from this one
                // element.
                banksList = compositeDecoder.decodeSerializableElement(
                    deserializeFeature, 0, serializers[0].value, null
                ) as List<BankDataRepo>
            } else {
                var readAll = true
                while (readAll) {
                    val decodeElementIndex = compositeDecoder.decodeElementIndex(deserializeFeature)
                    if (decodeElementIndex != -1) {
                        when (decodeElementIndex) {
                            0 -> {
                                // The list read so far is passed back in, so a format that repeats
                                // the element lets the list serializer merge into it rather than
                                // start over.
                                banksList = compositeDecoder.decodeSerializableElement(
                                    deserializeFeature, 0, serializers[0].value, banksList
                                ) as List<BankDataRepo>?
                            }

                            else -> {
                                // Only element 0 exists, so any other index aborts decoding.
                                throw UnknownFieldException(decodeElementIndex)
                            }
                        }

                    } else {
                        readAll = false
                    }
                }
            }
            compositeDecoder.endStructure(deserializeFeature)
            // A missing data element yields an empty list.
            return BankInfoRepo(banksList ?: listOf())
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(serializers[0].value)
        }
    }

    companion object {
        /**
         * PUBLICATION mode lets concurrent first reads each run createSerializer, but all of them
         * see the single value that was stored first.
         */
        val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { createSerializer() })

        fun write(self: BankInfoRepo, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Any empty list equals listOf(), so empty data is skipped unless defaults are
            // requested.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.data != listOf<BankDataRepo>()) {
                output.encodeSerializableElement(serialDesc, 0, serializers[0].value as KSerializer<Any?>, self.data)
            }
        }

        fun serializer(): KSerializer<BankInfoRepo> {
            return BankInfoSerializer
        }

        private fun createSerializer(): KSerializer<*> {
            return ListSerializer(BankDataRepo.BankDataSerializer)
        }
    }
}
