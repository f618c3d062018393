/*
 * True only for a non-null value that holds a character above space.
 */
package app.validation

object NonBlankChecker {
    fun isNotBlank(value: String?): Boolean = value?.trim { it <= ' ' }?.isNotEmpty() ?: false
}
