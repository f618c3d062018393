/*
 * Draws a bold section heading, vertically centred at the start of a full-width box. The 16dp
 * horizontal padding matches FeatureToggleItem, so headings line up with the toggle rows.
 */
package featuretoggle.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun FeatureToggleTitleItem(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 16.dp)
    ) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterStart),
            fontWeight = FontWeight.Bold
        )
    }
}
