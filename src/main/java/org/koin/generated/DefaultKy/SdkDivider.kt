package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The thin full-width line between rows of the SID cards and their shimmers. */
@Composable
fun drawDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = if (DarkThemeCheck.isDark()) Color(0xFF38383D) else Color(0xFFE4E4E6),
) {
    Box(modifier.fillMaxWidth().height(thickness).background(color))
}
