/*
 * Builder extensions that add a tappable link span starting at the given index and as long as the
 * given text or URL, forwarding each tap to the callback.
 */
package app.price

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLinkStyles
import app.chat.pharmacist.ColorTokens

fun AnnotatedString.Builder.addClickableAnnotation(
    start: Int,
    clickableText: String,
    onClick: () -> Unit,
    styles: TextLinkStyles? = TextLinkStyles(SpanStyle(color = ColorTokens.colorSecondary)),
    tag: String = "",
) {
    // The end index is exclusive, so a three-letter text at start 4 covers 4 to 7; the text must
    // already sit at that position.
    addLink(LinkAnnotation.Clickable(tag, styles) { onClick() }, start, start + clickableText.length)
}

fun AnnotatedString.Builder.addLinkAnnotation(
    url: String,
    start: Int,
    onClick: () -> Unit,
    styles: TextLinkStyles = TextLinkStyles(),
) {
    addLink(LinkAnnotation.Url(url, styles) { onClick() }, start, start + url.length)
}
