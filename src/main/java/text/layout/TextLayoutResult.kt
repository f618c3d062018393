package text.layout

import androidx.compose.ui.geometry.Rect
import k2.Path
import units.IntSize

/**
 * Contains the results of laying out text.
 *
 * This is the result of passing a [TextLayoutInput] to [TextLayoutBuilder.layout] or
 * [TextLayoutBuilder.layoutText]. It contains the input which yielded this result along with
 * calculated layout information.
 *
 * The bounding boxes of placeholders in the text are provided through [placeholderRects].
 *
 * @property layoutInput The [TextLayoutInput] that created this [TextLayoutResult].
 * @property multiParagraph The [MultiParagraph] that was laid out for rendering.
 * @property size The computed size for drawing the whole text.
 */
class TextLayoutResult internal constructor(
    val layoutInput: TextLayoutInput,
    val multiParagraph: MultiParagraph,
    val size: IntSize
) {

    /**
     * The first baseline of the laid out text, taken from [multiParagraph].
     */
    val firstBaseline: Float = multiParagraph.firstBaseline

    /**
     * The last baseline of the laid out text, taken from [multiParagraph].
     */
    val lastBaseline: Float = multiParagraph.lastBaseline

    /**
     * Returns true when the paragraph overflowed or is taller than [size].
     */
    val didOverflowHeight: Boolean
        get() = multiParagraph.didOverflow || size.height < multiParagraph.height

    /**
     * Returns true when the paragraph is wider than [size].
     */
    val didOverflowWidth: Boolean
        get() = size.width < multiParagraph.width

    /**
     * Returns true when either [didOverflowHeight] or [didOverflowWidth] is true.
     */
    val didOverflow: Boolean get() = didOverflowWidth || didOverflowHeight

    /**
     * The number of lines in this paragraph.
     */
    val lineCount: Int get() = multiParagraph.lineCount

    /**
     * Returns the text range of the given line, packed into a [Long].
     *
     * @param lineIndex the index of the line, starting from zero.
     */
    fun getLineOffsetRange(lineIndex: Int): Long = multiParagraph.getLineOffsetRange(lineIndex)

    /**
     * Returns the bounding box of the character at the given character offset.
     *
     * @param offset The input character offset
     */
    fun getBoundingBox(offset: Int): Rect = multiParagraph.getBoundingBox(offset)

    /**
     * Returns the text direction at the given offset.
     *
     * @param offset the index of the text
     */
    fun getBidiRunDirection(offset: Int) = multiParagraph.getBidiRunDirection(offset)

    /**
     * Returns the text direction of the paragraph which includes the given offset.
     *
     * @param offset character offset in a paragraph
     */
    fun getParagraphDirection(offset: Int) = multiParagraph.getParagraphDirection(offset)

    /**
     * Returns the rectangle of the cursor at the given offset.
     *
     * @param offset The offset to get the rectangle that represents cursor.
     */
    fun getCursorRect(offset: Int): Rect = multiParagraph.getCursorRect(offset)

    /**
     * Returns the horizontal position for the given character offset.
     *
     * @param offset The input character offset
     * @param usePrimaryDirection When true, treat the input offset with primary direction
     */
    fun getHorizontalPosition(offset: Int, usePrimaryDirection: Boolean): Float =
        multiParagraph.getHorizontalPosition(offset, usePrimaryDirection)

    /**
     * Returns the line number on which the specified text offset appears.
     *
     * @param offset a character offset
     *
     * @return a line number
     */
    fun getLineForOffset(offset: Int): Int = multiParagraph.getLineForOffset(offset)

    /**
     * Returns the offset of the first character of the specified line.
     *
     * @param lineIndex the index of the line, starting from zero.
     *
     * @return the offset of the first character of the line.
     */
    fun getLineStart(lineIndex: Int): Int = multiParagraph.getLineStart(lineIndex)

    /**
     * Returns the end offset of the specified line.
     *
     * @param lineIndex the index of the line, starting from zero.
     * @param endIncludesNewLine true if the returned offset includes the new line character
     * if exists, and false if the returned offset always point before any new line character.
     */
    fun getLineEnd(lineIndex: Int, endIncludesNewLine: Boolean = false): Int =
        multiParagraph.getLineEnd(lineIndex, endIncludesNewLine = endIncludesNewLine)

    /**
     * Returns the line number nearest the given vertical position.
     *
     * @param verticalPosition A vertical offset from the top of the text
     *
     * @return The line number
     */
    fun getLineForVerticalPosition(verticalPosition: Float): Int =
        multiParagraph.getLineForVerticalPosition(verticalPosition)

    /**
     * Returns the top y coordinate of the given line.
     *
     * @param lineIndex the index of the line, starting from 0
     */
    fun getLineTop(lineIndex: Int) = multiParagraph.getLineTop(lineIndex)

    /**
     * Returns the bottom y coordinate of the given line.
     *
     * @param lineIndex the index of the line, starting from 0
     */
    fun getLineBottom(lineIndex: Int) = multiParagraph.getLineBottom(lineIndex)

    /**
     * Returns the left x-coordinate of the left edge of the given line.
     *
     * @param lineIndex the index of the line, start from zero
     */
    fun getLineLeft(lineIndex: Int) = multiParagraph.getLineLeft(lineIndex)

    /**
     * Returns the right x-coordinate of the right edge of the given line.
     *
     * @param lineIndex the index of the line, start from zero
     */
    fun getLineRight(lineIndex: Int) = multiParagraph.getLineRight(lineIndex)

    /**
     * Returns the character offset closest to given graphical position.
     *
     * @param position The graphical position
     *
     * @return The character offset
     */
    fun getOffsetForPosition(position: Offset): Int =
        multiParagraph.getOffsetForPosition(position = position)

    /**
     * Returns the path for the range in the text
     *
     * @param start the beginning of the range
     * @param end the end of the range
     */
    fun getPathForRange(start: Int, end: Int): Path = multiParagraph.getPathForRange(start, end)

    /**
     * Rectangular areas of the placeholders in the text, taken from [multiParagraph].
     */
    val placeholderRects: List<Rect?> = multiParagraph.placeholderRects

    /**
     * Returns a copy of this result with the given [layoutInput] and [size], keeping
     * the same [multiParagraph].
     */
    fun copy(
        layoutInput: TextLayoutInput = this.layoutInput,
        size: IntSize = this.size
    ): TextLayoutResult = TextLayoutResult(layoutInput, multiParagraph, size)

    /**
     * Two results are equal only if every stored field matches, including the baselines and
     * placeholder rectangles read from multiParagraph when each was built.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextLayoutResult) return false

        // copy() keeps multiParagraph but can swap layoutInput, so a copied result with a new
        // input is not equal to its source.
        if (layoutInput != other.layoutInput) return false
        if (multiParagraph != other.multiParagraph) return false
        if (size != other.size) return false
        // Baselines are Float, so this is an IEEE comparison: a NaN baseline never matches, and
        // only the identity check above makes such a result equal to itself.
        if (firstBaseline != other.firstBaseline) return false
        if (lastBaseline != other.lastBaseline) return false
        if (placeholderRects != other.placeholderRects) return false

        return true
    }

    /**
     * Combines the same six fields, in the same order, that equals compares, so results that are
     * equal produce the same hash.
     */
    override fun hashCode(): Int {
        var result = layoutInput.hashCode()
        // Each step multiplies by 31 before adding the next field, so swapping two field values
        // usually changes the result.
        result = 31 * result + multiParagraph.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + firstBaseline.hashCode()
        result = 31 * result + lastBaseline.hashCode()
        result = 31 * result + placeholderRects.hashCode()
        return result
    }

    /**
     * Lists the stored fields in the order equals checks them.
     */
    override fun toString(): String {
        return "TextLayoutResult(" +
                "layoutInput=$layoutInput, " +
                "multiParagraph=$multiParagraph, " +
                "size=$size, " +
                "firstBaseline=$firstBaseline, " +
                "lastBaseline=$lastBaseline, " +
                "placeholderRects=$placeholderRects" +
                ")"
    }
}
