/*
 * Turns MainScreenBlockType into its enum constant name as a string and back. A name with no
 * matching constant becomes ERROR instead of failing the decode.
 */
package mainscreen.serialization

import app.mainscreen.repo.MainScreenBlockType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MainScreenTypeSerializer : KSerializer<MainScreenBlockType>{
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("MainScreenTypeRepo", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): MainScreenBlockType{
        return try {
            // valueOf needs the exact constant name, case included. A string that differs only in
            // letter case still throws IllegalArgumentException and ends up as ERROR.
            MainScreenBlockType.valueOf(decoder.decodeString())
        } catch (e: IllegalArgumentException) {
            println("Ошибка десериализации на главном экране: ${e.message}")
            MainScreenBlockType.ERROR
        }
    }
    override fun serialize(encoder: Encoder, value: MainScreenBlockType) {
        // Writes name, the same form valueOf reads, so every constant, ERROR included, round-trips
        // unchanged.
        encoder.encodeString(value.name)
    }
}
