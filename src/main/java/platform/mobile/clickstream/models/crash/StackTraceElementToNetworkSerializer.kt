/*
 * Sends a stack frame as its one-line toString() form and parses such a line back into a frame
 * with a regex, keeping whatever parts it can recover.
 */
package platform.mobile.clickstream.models.crash

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A stack frame as a crash report sends it: one line, "class.method(file:line)". */
internal object StackTraceElementToNetworkSerializer : KSerializer<StackTraceElement> {

    /**
     * The greedy class group backtracks to the last dot before the method and its "(". For
     * example, "a.B.run(B.kt:12)" gives "a.B", "run", "B.kt" and "12".
     */
    private val frame = Regex("""(.+)\.([^.(]+)\((?:([^:)]*)(?::(\d+))?)?\)""")

    override val descriptor = PrimitiveSerialDescriptor("StackTraceElementLine", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: StackTraceElement) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): StackTraceElement {
        val line = decoder.decodeString()
        // A line the pattern does not fit becomes the class name whole, with no method, a null
        // file and line -1.
        val match = frame.matchEntire(line) ?: return StackTraceElement(line, "", null, -1)
        val (cls, method, file, number) = match.destructured
        // An empty file or "Unknown Source" maps to a null file, and a missing line number maps to
        // -1.
        return StackTraceElement(cls, method, file.takeIf { it.isNotEmpty() && it != "Unknown Source" }, number.toIntOrNull() ?: -1)
    }
}
