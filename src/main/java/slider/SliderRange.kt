/*
 * Keeps the selected range in remembered local state and feeds every drag back into RangeSlider.
 * There is no callback, so the chosen range never leaves the composable.
 */
package slider

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.chat.pharmacist.ColorTokens

/**
 * A range slider over 0..1 whose selected range starts as 0..end; the user can drag both thumbs.
 */
@Composable
fun SliderRange(end: Float = 0f, modifier: Modifier = Modifier) {
    // end is clamped to the slider's default 0..1 range: 1.5 gives 0..1, and -0.2 gives 0..0.
    // remember ignores later changes of end.
    var range by remember { mutableStateOf(0f..end.coerceIn(0f, 1f)) }
    // The slider shows only the value passed in, so without writing it back in onValueChange the
    // thumbs would snap back after each drag.
    RangeSlider(
        value = range,
        onValueChange = { range = it },
        modifier = modifier.fillMaxWidth(),
        colors = SliderDefaults.colors(
            thumbColor = ColorTokens.colorSecondary,
            activeTrackColor = ColorTokens.colorSecondary,
            inactiveTrackColor = ColorTokens.colorSecondaryVariant,
        ),
    )
}
