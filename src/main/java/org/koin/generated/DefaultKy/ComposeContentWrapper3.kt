/*
 * Renders a FlipCard with content as side A and placeholder as side B, its flip state taken from
 * useDarkTheme.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@androidx.compose.runtime.Composable
fun ComposeContentWrapper3(
  useDarkTheme: Boolean,
  content: @Composable () -> Unit,
  placeholder: @Composable () -> Unit,
  modifier: Modifier,
  width: Int,
  enabled: Boolean,
) {
    // width goes through unchanged as durationMillis.
    FlipCard(
      isFlipped = useDarkTheme,
      sideAContent = content,
      sideBContent = placeholder,
      modifier = modifier,
      durationMillis = width,
      enabled = enabled,
    )
}
