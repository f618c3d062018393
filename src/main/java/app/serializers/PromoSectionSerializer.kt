package app.serializers

import app.version.PromoSection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A promo section by its value ("main", "cart" ...); an unknown value reads as the main section. */
object PromoSectionSerializer : KSerializer<PromoSection> {
    override val descriptor = PrimitiveSerialDescriptor("app.version.PromoSection", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: PromoSection) = encoder.encodeString(value.value)

    override fun deserialize(decoder: Decoder): PromoSection = PromoSection.fromValue(decoder.decodeString())
}
