/*
 * Builds styled text for TextViews and for Compose. It styles the first match of a word in an
 * AnnotatedString and makes click spans with or without underline. It runs a LinkTextBuilder
 * configuration on a TextView, bolds search words, and styles the two lines of a title separately.
 * SpanUtils offers these functions again under qualified names.
 */
package app.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import logging.ErrorLogger

fun AnnotatedString.applyStyleToWord(word: String, spanStyle: SpanStyle, ignoreCase: Boolean): AnnotatedString {
    // Returns the same instance when the word is missing. Otherwise only the first match is
    // styled: "Hi hi" with "hi", ignoring case, styles 0 to 2.
    if (!this.text.contains(word, ignoreCase)) return this
    val build = AnnotatedString.Builder()
    build.append(this)
    with(this.text) {
        val startIdx = this.indexOf(word, 0, ignoreCase)
        if (startIdx >= 0) {
            build.addStyle(spanStyle, startIdx, startIdx + word.length)
        }
    }
    return build.toAnnotatedString()
}

fun createUnderlinedLink(body: () -> Unit): ClickableSpan {
    return object : ClickableSpan() {
        override fun onClick(widget: View) {
            body()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }
}

fun createPlainLink(body: () -> Unit): ClickableSpan {
    return object : ClickableSpan() {
        override fun onClick(widget: View) {
            body()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}

fun TextView.setStyledText(
    text: String,
    configBody: LinkTextBuilder.() -> Unit,
    onError: (() -> Unit)? = null
) {
    // The text is trimmed first, so span lookups run on the trimmed string. Any exception from the
    // configuration or from apply is logged and reported through onError instead of being thrown.
    try {
        with(
            LinkTextBuilder(
                this,
                text.trim()
            )
        ) {
            configBody()
            apply()
        }
    } catch (e: Exception) {
        ErrorLogger.logError(e)
        onError?.invoke()
    }
}

fun highlightQuery(text: String?, query: String): Spannable {

    // Null text or a blank query gives an empty spannable, not the original text.
    if (text == null || query.isBlank()) {
        return SpannableString("")
    }

    val spannable = SpannableString(text)
    // Strips characters other than word characters, spaces and hyphens, then lowercases, so "Foo,
    // Bar!" becomes "foo bar" and splits into two words.
    val normalizedQuery = query
        .replace(Regex("[^\\w -]"), "")
        .lowercase()
        .trim()

    val words = normalizedQuery.split(Regex("\\s+")).dropLastWhile { it.isEmpty() }

    return spannable.boldWords(text, words.toTypedArray())
}

private fun Spannable.boldWords(
    text: String,
    words: Array<String>,
): Spannable {

    words.forEach { word ->
        var start = 0
        var index: Int

        do {
            // The text is lowercased on each pass to match the words, which are already lowercase,
            // so matching ignores case.
            index = text.lowercase().indexOf(word, start, ignoreCase = false)

            // Moving past each match finds every occurrence that doesn't overlap. "aa" in "aaaa"
            // bolds 0–2 and 2–4, and the loop ends when indexOf returns -1.
            start = index + word.length

            if (index >= 0 && start <= text.length) {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    index,
                    start,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        } while (index != -1)
    }
    return this
}

fun buildTwoLineTitle(firstLine: SpanText, secondLine: SpanText): CharSequence {
    val firstText = firstLine.text
    val secondText = secondLine.text
    // The second line's spans start at the first newline, which is at firstText.length when
    // firstText has no newline, and run to the end.
    val text = "$firstText\n$secondText"

    return SpannableString(text).apply {
        setSpan(ForegroundColorSpan(firstLine.color), 0, firstText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(AbsoluteSizeSpan(firstLine.fontSize, true), 0, firstText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only the font's style, such as bold or italic, is applied, not the typeface.
        // EXCLUSIVE_INCLUSIVE extends the style over text inserted at the end of the span.
        firstLine.font?.let { font -> setSpan(StyleSpan(font.style), 0, firstText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE) }

        setSpan(ForegroundColorSpan(secondLine.color), text.indexOf("\n"), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(AbsoluteSizeSpan(secondLine.fontSize, true), text.indexOf("\n"), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        secondLine.font?.let { font -> setSpan(StyleSpan(font.style), text.indexOf("\n"), text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE) }
    }
}

/** The qualified form callers write: SpanUtils.applyStyleToWord(..), buildTwoLineTitle(title, subtitle), setStyledText(view, ..), configureSpansText(..). */
object SpanUtils {
    fun applyStyleToWord(text: AnnotatedString, word: String, spanStyle: SpanStyle, ignoreCase: Boolean) =
        text.applyStyleToWord(word, spanStyle, ignoreCase)

    fun buildTwoLineTitle(title: SpanText, subtitle: SpanText) = app.ui.buildTwoLineTitle(title, subtitle)

    fun setStyledText(textView: TextView, text: String, configBody: LinkTextBuilder.() -> Unit, onError: (() -> Unit)? = null) =
        textView.setStyledText(text, configBody, onError)

    /**
     * Wraps a lambda that takes the builder as an argument into the receiver form that
     * setStyledText expects.
     */
    fun configureSpansText(textView: TextView, text: String, configureSpans: (LinkTextBuilder) -> Unit, onClicksFinished: (() -> Unit)? = null) =
        textView.setStyledText(text, { configureSpans(this) }, onClicksFinished)
}
