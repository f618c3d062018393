/*
 * Holds four optional SpanStyle slots with value equality: two tuples are equal only when every
 * slot is equal, with null matching null, and hashCode agrees with that.
 */
package text.layout

import androidx.compose.ui.text.SpanStyle

class QuadTuple (
    val first: SpanStyle? = null,
    val second: SpanStyle? = null,
    val third: SpanStyle? = null,
    val fourth: SpanStyle? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuadTuple) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        if (fourth != other.fourth) return false
        return true
    }

    override fun hashCode(): Int {
        // Null slots add 0 and each step multiplies by 31, so the position of a slot affects the
        // hash.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        result = 31 * result + (fourth?.hashCode() ?: 0)
        return result
    }
}
