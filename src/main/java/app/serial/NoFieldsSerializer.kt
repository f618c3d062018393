package app.serial

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/**
 * decodeElementIndex always returns -1, whatever descriptor it receives.
 */
private object NoFieldsSerializer : AbstractDecoder() {
    /**
     * Created once with the object, so serializersModule always returns the same module.
     */
    override val serializersModule: SerializersModule = EmptySerializersModule()

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = -1
}
