/*
 * Holds the composable lambdas used by SearchView's clear button and a sample SearchView.
 * iconContent draws the close icon and is passed as the IconButton content in clearButton.
 * previewContent renders a SearchView with fixed sample values and no-op callbacks.
 */
package app.navigation6

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds
import app.chat.pharmacist.ColorTokens

internal object SearchViewComposables {

    /**
     * Stored once on the object, so every clear button receives the same lambda instance.
     */
    val iconContent: @Composable () -> Unit = { buildIcon() }

    private val previewContent: @Composable () -> Unit = { buildPreview() }

    @Composable
    private fun buildIcon() {
        Icon(
            painter = painterResource(id = DrawableIds.icClose),
            contentDescription = "",
            tint = ColorTokens.getColorSuccess(),
        )
    }

    @Composable
    private fun buildPreview() {
        // onSearch is left out, so the default empty action applies and the keyboard search key
        // does nothing here.
        SearchView(
            text = "text",
            hint = "search",
            enabled = true,
            onTextChanged = ::ignoreText,
            onClear = ::ignoreClear,
        )
    }

    private fun ignoreText(it: String) = Unit

    private fun ignoreClear() = Unit
}
