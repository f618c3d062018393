/*
 * Encodes a stack frame as a structure of four fields (class, method, nullable file, line) and
 * rebuilds the frame from those fields. The element order in the descriptor fixes indexes 0 to 3,
 * and both serialize and deserialize refer to the fields by those numbers, so the three places
 * must change together.
 */
package platform.mobile.clickstream.models.crash

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** A stack frame as the crash file and the parcel keep it: class, method, file and line, read back whole. */
internal object StackTraceElementSerializer : KSerializer<StackTraceElement> {

    /**
     * Each element's index is its position in this block: declaringClass 0, methodName 1, fileName
     * 2, lineNumber 3.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("StackTraceElement") {
        element("declaringClass", String.serializer().descriptor)
        element("methodName", String.serializer().descriptor)
        // A frame may have no source file, so this element is nullable and is written and read
        // with the nullable String serializer.
        element("fileName", String.serializer().nullable.descriptor)
        element("lineNumber", Int.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: StackTraceElement) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.className)
        encodeStringElement(descriptor, 1, value.methodName)
        // The class name is written under the descriptor's "declaringClass" name.
        encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.fileName)
        encodeIntElement(descriptor, 3, value.lineNumber)
    }

    override fun deserialize(decoder: Decoder): StackTraceElement = decoder.decodeStructure(descriptor) {
        var declaringClass = ""
        var methodName = ""
        var fileName: String? = null
        // A field absent from the input keeps its default: empty class and method, null file, line
        // -1. For example, a record holding only methodName "run" decodes to StackTraceElement("",
        // "run", null, -1).
        var lineNumber = -1
        // The fields are read in whatever order the decoder returns their indexes, until it
        // reports DECODE_DONE.
        while (true) {
            when (decodeElementIndex(descriptor)) {
                0 -> declaringClass = decodeStringElement(descriptor, 0)
                1 -> methodName = decodeStringElement(descriptor, 1)
                2 -> fileName = decodeNullableSerializableElement(descriptor, 2, String.serializer())
                3 -> lineNumber = decodeIntElement(descriptor, 3)
                CompositeDecoder.DECODE_DONE -> break
            }
        }
        StackTraceElement(declaringClass, methodName, fileName, lineNumber)
    }
}
