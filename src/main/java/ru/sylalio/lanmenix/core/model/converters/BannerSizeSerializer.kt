/*
 * Converts a banner size between its string form in serialized data and an Int in code. Decoding
 * turns any non-numeric string into -1, and encoding writes -1 back as "any", so that sentinel
 * survives a round trip; every other Int is written as its decimal digits.
 */
package ru.sylalio.lanmenix.core.model.converters

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class BannerSizeSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BannerSize", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): Int {
        val bannerSize = decoder.decodeString()
        //if a number comes
        val number = bannerSize.toIntOrNull()
        // For example "320" decodes to 320, while "any" decodes to -1.
        return if (number != null) {
            number
        } else {
            //otherwise fallback to any value
            -1
        }
    }

    override fun serialize(encoder: Encoder, value: Int) {
        if (value == -1) {
            encoder.encodeString("any")
        } else {
            encoder.encodeString(value.toString())
        }
    }
}
