package text.caret.model

/**
 * A text with a caret position, as the caret readers walk it: [value] is the text, [length] the
 * caret's index in it, and [markup] says whether the caret may stand one past the last character.
 */
data class CaretText(
    val value: String,
    val length: Int,
    val markup: Markup,
) {
    sealed interface Markup {
        /** The caret stops before the last character. */
        data object Infer : Markup

        /** The caret may reach the end of the text. */
        data object Strict : Markup
    }
}
