/*
 * Builds an AnnotatedString in which each odd-indexed segment is a link id. A known id is replaced
 * by its link text, colored with colorSecondary and made clickable so that it calls onLinkClick
 * with the link's action.
 */
package app.richtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import app.chat.pharmacist.ColorTokens
import app.flow2.LinkRepo
import app.price.addLinkAnnotation

// Text with links is split by '#' into: plain text, link id, plain text, link id, etc.

fun String.buildLinkedText(links: List<LinkRepo>, onLinkClick: (String) -> Unit): AnnotatedString {
    // If ids repeat, associateBy keeps the last link for each id.
    val linksMap = links.associateBy { it.id }

    return buildAnnotatedString {
        var index = 0
        // offset tracks the length of the text built so far, so style and link ranges match the
        // appended text. For example, "Read #terms# now" splits into "Read ", "terms" and " now",
        // so the link starts at 5. An unknown id appends nothing and leaves offset unchanged.
        var offset = 0

        this@buildLinkedText.split("#").forEach {
            if (index % 2 == 0) {
                append(it)
                offset += it.length
            } else {
                val link = linksMap[it]

                if (link != null) {
                    val text = link.text
                    append(text)
                    addStyle(style = SpanStyle(color= ColorTokens.colorSecondary), start = offset, end = offset + text.length)
                    addLinkAnnotation(text, offset, { onLinkClick(link.action) })
                    offset += text.length
                }
            }

            index++
        }
    }
}
