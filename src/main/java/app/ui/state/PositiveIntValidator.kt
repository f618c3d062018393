package app.ui.state

import android.content.Context
import app.resources2.StringRes

object PositiveIntValidator : BlankCheckValidator(StringRes.fi) {

    override fun resolve(text: String, context: Context): Resolvable {
        val blankCheck = super.resolve(text, context)
        if (blankCheck.isValid()) {
            // A non-numeric or overflowing string becomes 0, so it fails the positive check below.
            val value = text.toIntOrNull() ?: 0
            if (value > 0) {
                return ValidState.INSTANCE
            }
            // Non-blank text that is zero, negative or not a number gets the invalid result
            // that the blank check gives for an empty input.
            return super.resolve("", context)
        }
        // Blank text returns the blank check's result.
        return blankCheck
    }
}
