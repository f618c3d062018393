package ru.sylalio.lanmenix.core.model.converters

import qq.KSerializer
import uq.PrimitiveKind
import uq.PrimitiveSerialDescriptor
import uq.SerialDescriptor
import vq.Decoder
import vq.Encoder

class BannerSizeSerializer : KSerializer<Int> {
    /**
     * Incoming values are always read as strings, so a numeric size must arrive quoted, for
     * example "300".
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BannerSize", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): Int {
        val bannerSize = decoder.decodeString()
        //if a number comes
        val number = bannerSize.toIntOrNull()
        return if (number != null) {
            number
        } else {
            //otherwise fallback to any value
            -1
        }
    }

    override fun serialize(encoder: Encoder, value: Int) {
        // -1 is the fallback that deserialize returns for any non-numeric text, so it goes back
        // out as "any".
        if (value == -1) {
            encoder.encodeString("any")
        } else {
            encoder.encodeInt(value)
        }
    }
}
