/*
 * Draws an empty card with rounded corners and a fixed height, full width inside side and vertical
 * padding, shown where an aid-kit row will appear while the kit loads.
 */
package firstaidkit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A grey card standing for an aid-kit row while the kit loads. */
@Composable
fun FirstAidKitPlaceholderItem(modifier: Modifier = Modifier) {
    // Padding comes before height and background, so the 72 dp and the fill apply inside the
    // margin. The caller's modifier is applied first, outside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .height(72.dp)
            .background(Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
    )
}
