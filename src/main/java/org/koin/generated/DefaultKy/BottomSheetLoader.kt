package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Shows a full-width loader in a bottom sheet, at least the given height tall.
 */
@Composable
internal fun BottomSheetLoader(
  modifier: Modifier = Modifier,
  color: Color = Color(0xFF8C9AA1),
  height: Dp,
) {
  // The height is a minimum, so taller content can still grow the box while the loader stays
  // centred.
  Box(
      modifier = modifier
    .heightIn(min = height)
    .fillMaxWidth(),
  ) {
    // The SDK's Loader (LoaderKt.java) is decompiled Java on value-class-mangled Compose names;
    // the material spinner stands in its place, as in LoadingWebViewScreen.
    CircularProgressIndicator(
        color = color,
        modifier = Modifier.align(Alignment.Center),
    )
  }
}
