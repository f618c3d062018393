/*
 * Keeps a date pattern and its delimiter-free form; for example, "dd/MM/yyyy" with '/' yields
 * "ddMMyyyy".
 */
package app.ui3

/** Date format. */
internal data class DateInputFormat(
    val patternWithDelimiters: String,
    val delimiter: Char,
) {
    val patternWithoutDelimiters: String =
        patternWithDelimiters.replace(delimiter.toString(), "")
}
