package text.caret

import text.caret.model.CaretText

internal open class CaretReader(
	protected val caretString: CaretText,
	protected var index: Int = 0,
) {
	open fun hasNext(): Boolean {
		return index < caretString.length
	}

	/**
	 * Strict markup lets index reach length itself, one past the last character. Infer stops one
	 * earlier.
	 */
	internal open fun canAdvance(): Boolean {
		return when(caretString.markup){
			is CaretText.Markup.Infer -> index < caretString.length
			is CaretText.Markup.Strict -> index <= caretString.length || (index == 0 && caretString.length == 0)
		}
	}

	// Returns the character at the current index and moves past it, or null once the end is reached.
	internal fun nextChar(): Char? {
		if (index >= caretString.value.length) {
			return null
		}
		return caretString.value.toCharArray()[index++]
	}
}
