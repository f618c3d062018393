/*
 * Caret reader whose canAdvance also accepts an index equal to the text length.
 */
package text.caret

import text.caret.model.CaretText

internal class EndInclusiveCaretReader(
	caretString: CaretText
) : CaretReader(caretString){
	override fun canAdvance(): Boolean {
		return index <= caretString.length
	}
}
