package chars

/** Text appended piece by piece, read back by index ranges. */
class TextBuilder(private val text: StringBuilder = StringBuilder()) : CharSequence by text, Appendable by text {
    override fun toString(): String = text.toString()
}
