package app.price

import androidx.compose.ui.text.AnnotatedString

/** Marks [item], just appended at [start], as a link in the app's link colour that calls [onClick]. */
fun AnnotatedString.Builder.addClickableAnnotationWithDefaults(
    tag: String,
    item: String,
    start: Int,
    onClick: () -> Unit,
) = addClickableAnnotation(start = start, clickableText = item, onClick = onClick, tag = tag)
