/*
 * Reads and writes SIDNetwork as a structure of two optional elements: a versionELK string and a
 * headersELK string map. deserialize decodes the elements either in fixed order or by asking the
 * decoder for each index. It records which elements were present in a bit mask and passes that
 * mask to the SIDNetwork constructor. serialize hands field writing to SIDNetwork.write$Self. The
 * descriptor, the child serializers and both decode paths all use indices 0 and 1 for the same
 * elements.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.ExperimentalSerializationApi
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
import sid.sdk.global.models.SIDNetwork

@InternalSerializationApi
@ExperimentalSerializationApi
public object SIDNetworkSerializer : GeneratedSerializer<SIDNetwork> {
  public override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("sid.sdk.global.models.SIDNetwork", this, 2).apply {
        // The true flag marks each element as optional, so the input may leave it out.
        addElement("versionELK", true)
        addElement("headersELK", true)
      }

  /**
   * Index 1 reuses the serializer that SIDNetwork holds for its map.
   */
  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable,
      (SIDNetwork.`$childSerializers`[1] as KSerializer<Any>).nullable)

  public override fun deserialize(decoder: Decoder): SIDNetwork {
    // Bit 1 means versionELK was read and bit 2 means headersELK was read. For example, input
    // holding only headersELK gives mask 2.
    var bitMask0: Int = 0
    var local0: String? = null
    var local1: Map<String, String>? = null
    val descriptor: SerialDescriptor = this.descriptor
    val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
    val childSerializers: Array<KSerializer<*>> = SIDNetwork.`$childSerializers`
    var input: Boolean = true
    // The format chooses sequential mode, and then both elements are read in order without looking
    // up an index.
    if(compositeDecoder.decodeSequentially()) {
      local0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(),
          local0) as String?
      bitMask0 = bitMask0 or 1
      local1 = compositeDecoder.decodeNullableSerializableElement(descriptor, 1,
          childSerializers[1] as KSerializer<Map<String, String>>, local1) as Map<String, String>?
      bitMask0 = bitMask0 or 2
    } else {
      while(input) {
        when(val decodeElementIndex: Int = compositeDecoder.decodeElementIndex(descriptor)) {
          -1 -> input = false

          0 -> {
            local0 = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(),
                local0) as String?
            bitMask0 = bitMask0 or 1
          }

          1 -> {
            local1 = compositeDecoder.decodeNullableSerializableElement(descriptor, 1,
                childSerializers[1] as KSerializer<Map<String, String>>, local1) as Map<String, String>?
            bitMask0 = bitMask0 or 2
          }

          else -> throw UnknownFieldException(decodeElementIndex)
        }
      }
    }

    compositeDecoder.endStructure(descriptor)
    return SIDNetwork(bitMask0, local0, local1, null)
  }

  public override fun serialize(
    encoder: Encoder,
    value: SIDNetwork
  ) {
    val descriptor: SerialDescriptor = this.descriptor
    val compositeEncoder = encoder.beginStructure(descriptor)
    SIDNetwork.`write$Self`(value, compositeEncoder, descriptor)
    compositeEncoder.endStructure(descriptor)
  }
}
