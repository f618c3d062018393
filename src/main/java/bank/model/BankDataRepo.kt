/*
 * Holds one bank's name, logo URL and schema string, and converts it to and from a structured
 * format through a hand-written kotlinx.serialization serializer. The nested serializer's
 * descriptor lists the three fields as indices 0 to 2, all optional. Serialize opens a structure
 * and hands off to the companion's write, which skips empty fields unless the format asks for
 * defaults. Deserialize reads the indices back and leaves any field that never arrived empty.
 * Those indices must stay in step across the descriptor, write, deserialize and childSerializers.
 */
package bank.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
class BankDataRepo(
    val bankName: String = "",
    val logoURL: String = "",
    val schema: String = ""
) : RepoModel {
    object BankDataSerializer :
        GeneratedSerializer<BankDataRepo> {
        /**
         * Element order here fixes the indices used everywhere else, and marking each element
         * optional lets a decoder accept input that leaves a field out.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("ru.sylalio.lanmenix.core.data.order.model.banks.BankDataRepo", this, 3).let {
                it.addElement("bankName", isOptional = true)
                it.addElement("logoURL", isOptional = true)
                it.addElement("schema", isOptional = true)
                it
            }

        override fun serialize(encoder: Encoder, value: BankDataRepo) {
            val composite = encoder.beginStructure(descriptor)
            write(value, composite, descriptor)
            composite.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): BankDataRepo {
            val deserializeFeature = descriptor
            val compositeDecoder = decoder.beginStructure(deserializeFeature)
            var string: String? = null
            var string2: String? = null
            var string3: String? = null
            // Formats that report sequential decoding supply all three elements in index order, so
            // they are read without asking for indices.
            if (compositeDecoder.decodeSequentially()) {
                string = compositeDecoder.decodeStringElement(deserializeFeature, 0)
                string2 = compositeDecoder.decodeStringElement(deserializeFeature, 1)
                string3 = compositeDecoder.decodeStringElement(deserializeFeature, 2)
            } else {
                var readAll = true
                while (readAll) {
                    // Decoders may deliver elements in any order or omit some; each returned index
                    // picks the field, and -1 means no elements remain.
                    val decodeElementIndex = compositeDecoder.decodeElementIndex(deserializeFeature)
                    if (decodeElementIndex != -1) {
                        when (decodeElementIndex) {
                            0 -> {
                                string = compositeDecoder.decodeStringElement(deserializeFeature, 0)
                            }

                            1 -> {
                                string2 = compositeDecoder.decodeStringElement(deserializeFeature, 1)
                            }

                            2 -> {
                                string3 = compositeDecoder.decodeStringElement(deserializeFeature, 2)
                            }

                            else -> {
                                // Any index past 2 has no matching field, so decoding stops with
                                // an error instead of dropping data.
                                throw UnknownFieldException(decodeElementIndex)
                            }
                        }

                    } else {
                        readAll = false
                    }
                }
            }
            compositeDecoder.endStructure(deserializeFeature)
            // Fields absent from the input come out empty; for example, input with only bankName
            // yields an empty logoURL and schema.
            return BankDataRepo(string ?: "", string2 ?: "", string3 ?: "")
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(StringSerializer, StringSerializer, StringSerializer)
        }
    }

    companion object {
        /**
         * An empty field is written only when the format asks to encode defaults, so a bank with
         * just a name produces a single element.
         */
        fun write(self: BankDataRepo, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.bankName != "") {
                output.encodeStringElement(serialDesc, 0, self.bankName)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.logoURL != "") {
                output.encodeStringElement(serialDesc, 1, self.logoURL)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.schema != "") {
                output.encodeStringElement(serialDesc, 2, self.schema)
            }
        }

        fun serializer(): KSerializer<BankDataRepo> {
            return BankDataSerializer
        }
    }
}
