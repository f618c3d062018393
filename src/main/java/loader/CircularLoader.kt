/*
 * Draws a fixed 48 dp indeterminate ring in the secondary colour over its variant track. The ring
 * is centred across the full width, with 24 dp above and below.
 */
package loader

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens

/** The design system's indeterminate loader: a spinning ring centred in the available width. */
@Composable
fun CircularLoader(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its constraints apply before the full width and the 24
    // dp vertical padding are added.
    Box(modifier = modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = ColorTokens.colorSecondary,
            trackColor = ColorTokens.colorSecondaryVariant,
            strokeWidth = 4.dp,
        )
    }
}
