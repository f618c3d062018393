package ui.dot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens

/** A small red dot; it shows no number, so a count above zero draws the same dot. */
@Composable
fun DotBadge(count: Int, modifier: Modifier = Modifier) {
    Box(modifier.size(8.dp).background(ColorTokens.colorRedLight, CircleShape))
}
