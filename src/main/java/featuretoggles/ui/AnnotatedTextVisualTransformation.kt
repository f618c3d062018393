package featuretoggles.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

// Always displays the given annotated string in place of the entered text.
internal class AnnotatedTextVisualTransformation(
        private val annotatedString: AnnotatedString
) : VisualTransformation {
    /**
     * Identity offset mapping assumes the shown string has the same length as the entered text;
     * otherwise cursor offsets can fall outside it.
     */
    override fun filter(text: AnnotatedString): TransformedText = TransformedText(annotatedString, OffsetMapping.Identity)
}
