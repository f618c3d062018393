/*
 * Shows a product name as plain text in the shared bodyMedium style, applying the caller's
 * modifier.
 */
package app.offer.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat.pharmacist.Typography

@Composable
fun ProductName(
    name: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = name,
        modifier = modifier,
        style = Typography.bodyMedium
    )
}
