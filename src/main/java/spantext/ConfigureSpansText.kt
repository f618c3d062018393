package spantext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import uikit.TextStyle

/** Builds the text from [block]'s parts and makes its clickable parts clickable. */
fun TextView.configureSpansText(block: SpansTextBuilder.() -> Unit) {
    val builder = SpansTextBuilder().apply(block)
    text = builder.text
    movementMethod = LinkMovementMethod.getInstance()
}

class SpansTextBuilder {
    val text = SpannableStringBuilder()
    private var style = TextStyle.REGULAR

    fun style(textStyle: TextStyle) {
        style = textStyle
    }

    /** Appends [part] (after a space when text precedes it); a click on it runs [onClick]. */
    fun clickable(part: String, onClick: () -> Unit) {
        if (text.isNotEmpty()) text.append(' ')
        val start = text.length
        text.append(part)
        text.setSpan(StyleSpan(style.typefaceStyle), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
