/*
 * Renders text through PhoneBlockPhoneText, coloured by the id reinterpreted as a packed Compose
 * colour value.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
private fun ComposableRenderer(
    modifier: Modifier,
    id: Long,
    text: String,
) {
    PhoneBlockPhoneText(text, modifier, Color(id.toULong()))
}
