/*
 * Shows a bottom sheet whose scrollable body is App2AppBottomSheetContent. The title, description,
 * both button labels and all three click callbacks are passed to it unchanged.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
public fun App2AppBottomSheetDialog(
  titleText: String,
  descriptionText: String,
  primaryButtonText: String,
  primaryButtonClick: () -> Unit,
  secondaryButtonText: String,
  secondaryButtonClick: () -> Unit,
  closeClick: () -> Unit,
) {
  val color: Color = Color.screenBackground()
  // The container scrolls vertically and is always enabled. Its colour is the screen background,
  // and its content colour is the text colour at half opacity. The content lambda calls
  // App2AppBottomSheetContent's result with this scope, the current composer and a zero changed
  // mask.
  BottomSheetContainer(
    modifier = Modifier.verticalScroll(rememberScrollState()),
    color = color,
    enabled = true,
    contentColor = Color.textColor.copy(alpha = 0.5F),
    content = { App2AppBottomSheetContent(
      descriptionText = descriptionText,
      primaryButtonText = primaryButtonText,
      secondaryButtonText = secondaryButtonText,
      titleText = titleText,
      closeClick = closeClick,
      primaryButtonClick = primaryButtonClick,
      secondaryButtonClick = secondaryButtonClick
    ).invoke(this, currentComposer, 0) }
  )
}
