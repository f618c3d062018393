/*
 * Converts text with inline annotation tags into a Compose AnnotatedString. Plain text between
 * tags is copied unchanged, and each tagged run is drawn in the secondary colour with a string
 * annotation that a click handler can look up.
 */
package app.blocks2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import app.chat.pharmacist.ColorTokens

class AnnotatedTextParser {
    fun parse(text: String): AnnotatedString {
        // Lazy groups stop at the first closing quote or closing tag, so tags cannot nest. A tag
        // that spans a line break won't match, because the dot does not match newlines.
        val pattern = "<annotation key=\"(.*?)\" value=\"(.*?)\">(.*?)</annotation>".toRegex()
        var startIndex = 0
        val annotatedStringBuilder = AnnotatedString.Builder()

        // Each annotation tag becomes a styled span tagged "URL" carrying "key|value"
        pattern.findAll(text).forEach { matchResult ->
            annotatedStringBuilder.append(text.substring(startIndex, matchResult.range.first))
            val key = matchResult.groupValues[1]
            val value = matchResult.groupValues[2]
            val annotationText = matchResult.groupValues[3]

            annotatedStringBuilder.pushStyle(
                SpanStyle(
                    ColorTokens.colorSecondary
                )
            )
            annotatedStringBuilder.pushStringAnnotation("URL", "$key|$value")
            annotatedStringBuilder.append(annotationText)
            // The two pops close the annotation and then the style, in the reverse order they were
            // pushed.
            annotatedStringBuilder.pop()
            annotatedStringBuilder.pop()
            // range.last is inclusive, so the +1 starts the next plain slice just after the
            // closing tag.
            startIndex = matchResult.range.last + 1
        }
        annotatedStringBuilder.append(text.substring(startIndex))
        return annotatedStringBuilder.toAnnotatedString()
    }
}
