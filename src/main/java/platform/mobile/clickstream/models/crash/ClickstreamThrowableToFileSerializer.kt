/*
 * Reads and writes a ClickstreamThrowable for file storage with a hand-built serializer instead of
 * the class's generated one. Four indexed elements (action, message, frames, cause) are encoded in
 * order. Frames go through StackTraceElementSerializer, and nested causes go recursively through
 * this same object. Decoding loops over element indices, so fields may arrive in any order and
 * absent ones keep their defaults. Description is not stored; the constructor recomputes it.
 */
package platform.mobile.clickstream.models.crash

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object ClickstreamThrowableToFileSerializer : KSerializer<ClickstreamThrowable> {

    /**
     * The element indices here must match the numbers used in deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ClickstreamThrowable") {
        element("crashAction", String.serializer().descriptor)
        element("message", String.serializer().nullable.descriptor)
        element("stackTrace", ListSerializer(StackTraceElementSerializer).descriptor)
        element("cause", ClickstreamThrowable.serializer().nullable.descriptor)
    }

    override fun deserialize(decoder: Decoder): ClickstreamThrowable {
        return decoder.decodeStructure(descriptor) {
            var crashAction: String = ""
            var message: String? = null
            var stackTrace: List<StackTraceElement> = emptyList()
            var cause: ClickstreamThrowable? = null
            // Loops until DECODE_DONE, and any index outside 0..3 raises SerializationException.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> crashAction = decodeStringElement(descriptor, index = 0)
                    1 -> message = decodeNullableSerializableElement(
                        descriptor,
                        index = 1,
                        String.serializer()
                    )
                    2 -> stackTrace = decodeSerializableElement(
                        descriptor,
                        index = 2,
                        ListSerializer(StackTraceElementSerializer)
                    )
                    // Nested causes use this same file format.
                    3 -> cause = decodeNullableSerializableElement(
                        descriptor,
                        3,
                        ClickstreamThrowableToFileSerializer,
                    )
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("Unexpected index $index")
                }
            }
            // dataBaseId is not restored and stays 0.
            ClickstreamThrowable(
                crashAction = crashAction,
                message = message,
                stackTrace = stackTrace,
                cause = cause,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: ClickstreamThrowable) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.crashAction)
            // A null message is written as an empty string and reads back as "" rather than null.
            // The description is the same either way, since both count as empty.
            encodeStringElement(descriptor, 1, value.message.orEmpty())
            encodeSerializableElement(descriptor, 2, ListSerializer(StackTraceElementSerializer), value.stackTrace)
            // Nullable encoding lets the recursion stop at the innermost cause.
            encodeNullableSerializableElement(descriptor, 3, ClickstreamThrowableToFileSerializer, value.cause)
        }
    }
}
