/*
 * Renders a single-line address input whose bordered row shows a caption, the editable text and a
 * clear icon. The caller owns the string: edits leave through onValueChange, and a changed text
 * argument rebuilds the local TextFieldValue that holds the cursor. When isError is set, the
 * border and the caption use the error color.
 */
package searchview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper
import app.resources2.DrawableIds
import app.ui.compose.noRippleClick
import app.ui.compose.showIf

@Composable
fun SearchAddressField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    isError: Boolean,
    onValueChange: (String) -> Unit = {},
    onClear: () -> Unit = {},
) {
        // The color is keyed on isError, so it is recomputed only when the flag flips. It is
        // shared by the border and the caption.
        val color = remember(isError) {
                if (isError) ColorTokens.getColorPinkLight() else ColorTokens.getColorSecondary()
        }

        // The field state is recreated whenever the incoming text changes, with the cursor at the end.
        var field by remember(text) {
                // The cursor is collapsed at text.length, so "Main St" gives TextRange(7). If the
                // caller feeds each edit back as text, the key changes and the state is rebuilt,
                // which puts the cursor at the end again.
                mutableStateOf(
                        TextFieldValue(
                                text = text,
                                selection = TextRange(text.length)
                        )
                )
        }
        // The caller's modifier goes to the decoration Row, not to the text field itself.
        val TextFieldModifier = Modifier.fillMaxWidth()

        // The local field is set first so that the new text and selection show at once. The caller
        // gets only the plain string, even for changes that only move the selection.
        BasicTextField(
                value = field,
                onValueChange = {
                    field = it
                    onValueChange(it.text)
                },
                modifier = TextFieldModifier,
                singleLine = true,
                textStyle = TextStyleHelper.bodyStyle(Typography2.typography),
                decorationBox = { innerTextField ->
                        Row(
                                modifier = modifier
                                        .border(
                                                BorderStroke(1.dp, color),
                                                RoundedCornerShape(8.dp)

                                        )
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                        ) {
                                // With weight(1f), the column takes the width left beside the
                                // clear icon.
                                Column(
                                        modifier = Modifier
                                                .weight(1f)
                                ) {
                                        // The hint stays visible above the input as a caption, not
                                        // as a placeholder that hides while typing.
                                        Text(
                                                text = hint,
                                                color = color,
                                                style = TextStyleHelper.captionStyle(Typography2.typography)
                                        )
                                        // innerTextField is where the editable text is drawn,
                                        // below the caption.
                                        innerTextField()
                                }
                                // Visibility depends on the text parameter, not on the local
                                // field. Tapping the icon only calls onClear, so the field empties
                                // only once the caller passes empty text.
                                showIf(text.isNotEmpty()) {
                                    Icon(
                                                painter = painterResource(id = DrawableIds.ic_clear),
                                        contentDescription = "",
                                        modifier = Modifier.noRippleClick(onClick = { onClear() }),
                                        tint = ColorTokens.getColorSuccess()
                                )
                                }

                        }
                }
        )

}
