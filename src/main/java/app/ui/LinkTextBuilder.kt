/*
 * Gathers clickable link spans for a TextView's text and then writes them all in one step. Callers
 * may first set a default link color, then add spans with appendText or appendStringRes, and then
 * call apply. apply finds each span's text in the full string, attaches its color and click span,
 * and sets the result on the view. The link movement method is installed only when at least one
 * span was added, so that taps reach the spans.
 */
package app.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.StringRes

class LinkTextBuilder(private val textView: TextView, private val text: String) {
    private var movementMethod: MovementMethod
    private var color: Int? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    private val spans = mutableListOf<SpanItem>()

    /**
     * The converted color becomes the fallback for spans appended later without their own color.
     * Call this before those appends, because spans added earlier keep the value they had.
     */
    fun setLinkColor(color: Int) {
        val rColor = getColor(textView.context, color)
        this.color = rColor
        textView.setLinkTextColor(rColor)
    }

    fun appendStringRes(
        @StringRes stringRes: Int,
        color: Int? = null,
        underlineText: Boolean = false,
        body: () -> Unit
    ) {
        appendText(textView.context.getString(stringRes), color, underlineText, body)
    }

    fun appendText(
        spanText: String,
        color: Int? = null,
        underlineText: Boolean = false,
        body: () -> Unit
    ) {
        // Empty span text is dropped, since it would match at index 0.
        if (spanText.isNotEmpty())
            spans.add(
                SpanItem(
                    spanText,
                    color?.let { getColor(textView.context, it) } ?: this.color,
                    if (underlineText) createUnderlinedLink(body) else createPlainLink(body)
                )
            )
    }

    fun apply() {
        val spannableString = SpannableString(text)
        for (spanItem in spans) {
            // Only the first occurrence of the span text is linked
            val spanTextStartIdx = text.indexOf(spanItem.spanText)
            val spanTextEndIdx = spanTextStartIdx + spanItem.spanText.length
            // A span whose text does not occur in the full text is skipped and gets no color or
            // click span.
            if (spanTextStartIdx <= -1) continue
            if (spanItem.color != null) {
                val colorSpan = ForegroundColorSpan(spanItem.color)
                spannableString.setSpan(
                    colorSpan,
                    spanTextStartIdx,
                    spanTextEndIdx,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            spannableString.setSpan(
                spanItem.clickableSpan,
                spanTextStartIdx,
                spanTextEndIdx,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        textView.text = spannableString

        if (spans.isNotEmpty()) {
            textView.movementMethod = movementMethod
        }
    }
}
