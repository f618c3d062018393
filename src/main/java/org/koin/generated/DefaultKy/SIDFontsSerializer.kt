/*
 * Converts SIDFonts to and from a kotlinx.serialization format with two nullable Int fields:
 * semiBoldResID at index 0 and mediumResID at index 1. Reading gathers the fields into locals,
 * then passes them to the SIDFonts synthetic constructor along with a bit mask of the fields that
 * were present. Writing hands field output to the generated write$Self of SIDFonts.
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
import sid.sdk.global.models.SIDFonts

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
public object SIDFontsSerializer : GeneratedSerializer<SIDFonts> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("sid.sdk.global.models.SIDFonts", this, 2).apply {
        // The true flag marks each element optional, so an input may leave it out.
        addElement("semiBoldResID", true)
        addElement("mediumResID", true)
      }

  public override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf(Int.serializer().nullable, Int.serializer().nullable)

  public override fun deserialize(decoder: Decoder): SIDFonts {
    val desc = descriptor
    val input = decoder.beginStructure(desc)
    var semiBoldResID: Int? = null
    var mediumResID: Int? = null
    // Bit mask of the fields read from the input
    var seen = 0
    // Sequential formats deliver every element in order, so both are read directly and the mask is
    // set to 3, meaning both are present.
    if (input.decodeSequentially()) {
      semiBoldResID = input.decodeNullableSerializableElement(desc, 0, Int.serializer(), null)
      mediumResID = input.decodeNullableSerializableElement(desc, 1, Int.serializer(), null)
      seen = 3
    } else {
      var reading = true
      while (reading) {
        // Otherwise elements come in any order until DECODE_DONE. For example, an input holding
        // only mediumResID leaves seen at 2 and semiBoldResID null.
        when (val index = input.decodeElementIndex(desc)) {
          CompositeDecoder.DECODE_DONE -> reading = false
          0 -> {
            // If the key appears again, the later value replaces the earlier one, and the mask bit
            // stays set.
            semiBoldResID = input.decodeNullableSerializableElement(desc, 0, Int.serializer(), semiBoldResID)
            seen = seen or 1
          }
          1 -> {
            mediumResID = input.decodeNullableSerializableElement(desc, 1, Int.serializer(), mediumResID)
            seen = seen or 2
          }
          else -> throw UnknownFieldException(index)
        }
      }
    }
    input.endStructure(desc)
    return SIDFonts(seen, semiBoldResID, mediumResID, null)
  }

  public override fun serialize(encoder: Encoder, `value`: SIDFonts) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    SIDFonts.`write$Self`(`value`, output, desc)
    output.endStructure(desc)
  }
}
