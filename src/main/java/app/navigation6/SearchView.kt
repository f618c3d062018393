/*
 * Renders a single-line search box whose text is owned by the caller. SearchView builds the
 * selection colors and opens AppTheme, surfaceContent places a white Column and provides those
 * colors, and textFieldContent draws the rounded, borderless OutlinedTextField. Each keystroke
 * goes to onTextChanged, the keyboard's search key calls onSearch, and the trailing clear button
 * calls onClear. The field shows only the `text` it is given, so the caller must write changes
 * back into that value.
 */
package app.navigation6

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.resources2.ColorRes
import app.chat.pharmacist.AppTheme
import app.chat.pharmacist.ColorTokens

/**
 * Stateless entry point: nothing is remembered here, so `text` must come from caller-held state
 * updated by onTextChanged, or typed characters vanish on the next recomposition.
 */
@Composable
fun SearchView(
    text: String,
    hint: String,
    enabled: Boolean,
    onTextChanged: (String) -> Unit,
    onClear: () -> Unit,
    // The keyboard's search key: the typed query is submitted.
    onSearch: () -> Unit = {},
) {
    // The highlight behind selected text is drawn at 20% opacity of its resource color so the
    // selected glyphs stay visible, while the handles use the full color.
    val localColors = TextSelectionColors(
        handleColor = colorResource(ColorRes.selectionHandle),
        backgroundColor = colorResource(ColorRes.selectionBackground).copy(
            alpha = 0.2f,
        ),
    )

    // Everything below runs inside AppTheme, so the ColorTokens lookups in the text field resolve
    // within that theme.
    AppTheme {
        surfaceContent(localColors, text, onTextChanged, hint, enabled, onClear, onSearch)
    }
}

@Composable
private fun surfaceContent(
    localColors: TextSelectionColors,
    text: String,
    onTextChanged: (String) -> Unit,
    hint: String,
    enabled: Boolean,
    onClear: () -> Unit,
    onSearch: () -> Unit,
) {
    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The selection colors only reach the field because it is composed inside this provider;
        // moving textFieldContent outside it restores the default handle and highlight colors.
        CompositionLocalProvider(LocalTextSelectionColors provides localColors) {
            textFieldContent(text, onTextChanged, hint, enabled, onClear, onSearch)
        }
    }
}

@Composable
private fun textFieldContent(
    text: String,
    onTextChanged: (String) -> Unit,
    hint: String,
    enabled: Boolean,
    onClear: () -> Unit,
    onSearch: () -> Unit,
) {
    // All three border colors are transparent, so the pill shape shows only through its shaded
    // background, and focus changes draw no outline. The IME action is set to Search so the
    // keyboard offers a search key, whose press is forwarded to onSearch.
    OutlinedTextField(
        shape = RoundedCornerShape(32.dp),
        value = text,
        onValueChange = onTextChanged,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
            ),
        placeholder = { placeholderText(hint) },
        trailingIcon = { clearButton(enabled, onClear) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = ColorTokens.getColorShadowMedium(),
            cursorColor = ColorTokens.getColorPrimary(),
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
            disabledBorderColor = Color.Transparent,
        ),
    )
}

@Composable
private fun placeholderText(hint: String) {
    Text(hint)
}

@Composable
private fun clearButton(enabled: Boolean, onClear: () -> Unit) {
    // `enabled` only decides whether the clear icon is composed; the text field itself is not
    // given this flag and stays editable when it is false.
    if (enabled) {
        // The 8dp end padding keeps the round icon button clear of the field's 32dp rounded edge.
        IconButton(
            onClick = onClear,
            modifier = Modifier.padding(
                end = 8.dp,
            ),
            content = SearchViewComposables.iconContent,
        )
    }
}
