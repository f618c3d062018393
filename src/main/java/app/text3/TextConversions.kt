/*
 * Converts between platform CharSequence text and Compose AnnotatedString, storing each SpanStyle
 * as an Annotation span under the key androidx.compose.text.SpanStyle. toCharSequence encodes
 * styles with SpanStyleEncoder, and toAnnotatedString decodes them with SpanStyleWrapper. The
 * remaining helpers hand saving and restoring to TextSaver.
 */
package app.text3

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.ui.platform.f1_2
import androidx.compose.ui.platform.h1_2
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

internal fun CharSequence?.toAnnotatedString(): AnnotatedString? {
    // Null in gives null out, and text without spans becomes an AnnotatedString with no styles.
    if (this == null) return null
    if (this !is Spanned) {
        val plainString = AnnotatedString(toString())
        return plainString
    }
    val spanEnd = length
    // Only Annotation spans are collected, so any other span type on the text is dropped.
    val spans = getSpans(0, spanEnd, Annotation::class.java)
    val rangeList = mutableListOf<AnnotatedString.Range<SpanStyle>>()
    var index = 0
    val lastIndex = spans.lastIndex
    // An empty span array skips the loop; otherwise every index from 0 to lastIndex is visited
    // once.
    if (index <= lastIndex) {
        while (true) {
            val annotation = spans[index]
            // Annotations under other keys are skipped, so only values written by toCharSequence
            // get decoded.
            val isTextStyle = annotation.key == "androidx.compose.text.SpanStyle"
            if (isTextStyle) {
                val start = getSpanStart(annotation)
                val end = getSpanEnd(annotation)
                val style = SpanStyleWrapper(annotation.value).toSpanStyle()
                // The span's start and end become the range, so an Annotation over 2 to 5 turns
                // back into Range(style, 2, 5).
                val range = AnnotatedString.Range(style, start, end)
                rangeList.add(range)
            }
            if (index == lastIndex) break
            index++
        }
    }
    val annotatedString = AnnotatedString(toString(), rangeList)
    return annotatedString
}

internal fun AnnotatedString.toCharSequence(): CharSequence {
    // Only spanStyles are carried over; with none, the plain String is returned and the result is
    // not Spanned.
    if (spanStyles.isEmpty()) {
        val plainText = text
        return plainText
    }
    val spannableString = SpannableString(text)
    val encoderInstance = SpanStyleEncoder()
    var index = 0
    val rangeCount = spanStyles.size
    while (index < rangeCount) {
        val range = spanStyles[index]
        val style = range.item
        val start = range.start
        val end = range.end
        // One encoder is reused for every range and is reset before each style is added.
        encoderInstance.reset()
        encoderInstance.add(style)
        val annotation = Annotation(
            "androidx.compose.text.SpanStyle",
            encoderInstance.serialize()
        )
        spannableString.setSpan(
            annotation,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        index++
    }
    return spannableString
}

/**
 * Both properties return true for every receiver.
 */
internal val h1_2.isSaveable: Boolean
    get() = true

internal val h1_2.isRestorable: Boolean
    get() = true

internal suspend fun f1_2.save(): Any? {
    val saved = TextSaver.saveValue(this)
    return saved
}

internal suspend fun f1_2.restore(): Any? {
    val restored = TextSaver.restoreValue(this)
    return restored
}

internal fun AnnotatedString.toSaveable(): f1_2 {
    val anonymousSaveable = TextSaver.wrap(this)
    return anonymousSaveable
}
