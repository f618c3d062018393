/*
 * Holds a character sequence with a packed selection range, an optional composition range, an
 * optional tagged range and optional span and paragraph style lists, and exposes the characters
 * through CharSequence by delegating to the stored text. Passing another AnnotatedText as the text
 * flattens the nesting. Equality and hashing combine the text content with the selection,
 * composition, tagged range and span styles.
 */
package ui.text

import app.emoji.CharsKt2
import text.layout.TextRange
import text.layout.TextRangeKt

class AnnotatedText(
    text: CharSequence = "",
    selection: Long = TextRange.Zero.packedValue,
    composition: TextRange? = null,
    ranges: Pair<Any?, TextRange>? = null,
    val spanStyles: List<Any?>? = null,
    val paragraphStyles: List<Any?>? = null,
) : CharSequence {

    /**
     * Unwrapping here means this property never holds another AnnotatedText.
     */
    val text: CharSequence = if (text is AnnotatedText) text.text else text

    // Selection, composition and ranges are clamped to the bounds of the text
    val selection: Long = TextRangeKt.coerceIn(selection, 0, text.length)

    val composition: TextRange? = composition?.let {
        TextRange(TextRangeKt.coerceIn(it.packedValue, 0, text.length))
    }

    val ranges: Pair<Any?, TextRange>? = ranges?.let {
        it.copy(second = TextRange(TextRangeKt.coerceIn(it.second.packedValue, 0, text.length)))
    }

    /**
     * This compares the whole content rather than searching for a substring, and equals uses it
     * for the text comparison.
     */
    fun contains(other: CharSequence) = text.contentEquals(other)

    override operator fun get(index: Int): Char = text[index]

    override val length: Int get() = text.length

    fun hasNoRanges(): Boolean = ranges == null

    fun getChars(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        CharsKt2.toCharArray(text, destination, destinationOffset, startIndex, endIndex)
    }

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return text.subSequence(startIndex, endIndex)
    }


    /**
     * The text is compared by content, so instances backed by different CharSequence types with
     * the same characters can be equal; paragraphStyles is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (this::class != other::class) return false

        other as AnnotatedText

        if (selection != other.selection) return false
        if (composition != other.composition) return false
        if (ranges != other.ranges) return false
        if (spanStyles != other.spanStyles) return false
        return contains(other.text)
    }

    /**
     * The text is hashed through toString so content-equal sequences of different types hash
     * alike, matching equals, and paragraphStyles is left out here too.
     */
    override fun hashCode(): Int {
        var result = text.toString().hashCode()
        result = 31 * result + selection.hashCode()
        result = 31 * result + (composition?.packedValue?.hashCode() ?: 0)
        result = 31 * result + (ranges?.hashCode() ?: 0)
        result = 31 * result + (spanStyles?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns only the characters and drops the ranges and styles.
     */
    override fun toString(): String {
        return text.toString()
    }

}
