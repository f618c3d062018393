package app.blocks2

import m3.e_2
import m3.l3_2
import app.chat.pharmacist.colorSecondary

class AnnotatedTextParser {
    fun parse(text: String): e_2 {
        // Non-greedy groups stop each match at the first closing tag, so nested annotations are
        // not supported.
        val pattern = "<annotation key=\"(.*?)\" value=\"(.*?)\">(.*?)</annotation>".toRegex()
        var startIndex = 0
        val annotatedStringBuilder = e_2.b_2()

        // Each annotation tag becomes a styled span tagged "URL" carrying "key|value"
        pattern.findAll(text).forEach { matchResult ->
            annotatedStringBuilder.j(text.substring(startIndex, matchResult.range.first))
            val key = matchResult.groupValues[1]
            val value = matchResult.groupValues[2]
            val annotationText = matchResult.groupValues[3]

            annotatedStringBuilder.t(
                l3_2(
                    colorSecondary
                )
            )
            // Key and value are joined with a pipe; a value holding a pipe makes splitting
            // ambiguous.
            annotatedStringBuilder.s("URL", "$key|$value")
            annotatedStringBuilder.j(annotationText)
            // Two pops close the annotation and then the style, in the reverse of their push
            // order.
            annotatedStringBuilder.p()
            annotatedStringBuilder.p()
            startIndex = matchResult.range.last + 1
        }
        // Appends the tail after the last match, or the whole text when nothing matched.
        annotatedStringBuilder.j(text.substring(startIndex))
        return annotatedStringBuilder.u()
    }
}
