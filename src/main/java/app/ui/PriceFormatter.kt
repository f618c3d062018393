/*
 * Helpers for UI text: they find or decorate words in space-separated strings, convert HTML to
 * Spanned, check for decimal numbers and make slugs. formatPrice picks the ruble sign or the
 * abbreviation "р." depending on the context, and PriceFormatter forwards both of its methods to
 * it.
 */
package app.ui

import android.content.Context
import android.text.Html
import android.text.Spanned

fun findWordContaining(inputString: String, targetCharacter: Char): String
	= inputString.split(" ").find { it.contains(targetCharacter, ignoreCase=true) } ?: ""

fun String.htmlToSpanned(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

fun String.decorateWord(
	targetWord: String,
	delimiters: String = "\n",
	delimeterAfter: Boolean = true
): String = split(" ").fold("") { acc, thisWord ->
	acc + when (thisWord) {
		// Only exact, case-sensitive word matches are decorated: "a b".decorateWord("b") gives "a
		// b\n", and with delimeterAfter = false gives "a \nb ".
		targetWord if delimeterAfter -> "$thisWord$delimiters"
		targetWord -> "$delimiters$thisWord "
		else -> "$thisWord "
	}
}

fun String.isNumeric(): Boolean {
	// The pattern accepts an optional minus, any digits and at most one fractional part: ".5"
	// matches, "1." does not.
	val pattern = """^(-)?[0-9]{0,}((\.){1}[0-9]{1,}){0,1}$""".toRegex()
	if (isEmpty()) return false
	return pattern matches this
}

/**
 * toInt truncates toward zero, so 99.9 becomes "99". The no-break space keeps the number and its
 * sign together, and a null context falls back to the "р." text.
 */
fun formatPrice(context: Context?, price: Double) = if (context == null || context.isAccessibilityActive())
	"${price.toInt()}\u00A0р."
else
	"${price.toInt()}\u00A0\u20BD"

fun String.toSlug(): String = replace(' ', '_').lowercase()

/** The qualified form callers write: PriceFormatter.format(context, price) / PriceFormatter.formatPrice(context, price). */
object PriceFormatter {
	fun format(context: Context?, price: Double) = app.ui.formatPrice(context, price)

	fun formatPrice(context: Context?, price: Double) = app.ui.formatPrice(context, price)
}
