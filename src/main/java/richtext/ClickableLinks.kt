package richtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation

/** Makes text, which starts at start in this string, a link that calls onClick when tapped. */
fun AnnotatedString.Builder.addClickableLink(start: Int, text: String, onClick: () -> Unit, tag: String) {
    addLink(LinkAnnotation.Clickable(tag) { onClick() }, start, start + text.length)
}
