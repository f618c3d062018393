/*
 * Wraps sheet content in a Box and layers two optional overlays over it: a short centered divider
 * at the top, and a circular close button at the top end that calls onClose. The Box draws its
 * children in order, so both overlays are drawn after the Column and sit on top of any content
 * that reaches those corners.
 */
package app.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import navigation.defaultBackNavigation
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import androidx.compose.material3.HorizontalDivider

/**
 * When onClose is not passed, its default is computed by calling defaultBackNavigation during the
 * composition that invokes this function.
 */
@Composable
fun genericBottomSheetContent(
  modifier: Modifier = Modifier,
  showDivider: Boolean = true,
  showCloseButton: Boolean = true,
  onClose: () -> Unit = defaultBackNavigation(),
  content: @Composable ColumnScope.() -> Unit
) {
  // The caller's modifier goes to the inner Column, not this Box, so the Box sizes to the content
  // and the overlays align against the content's bounds.
  Box(
    contentAlignment = Alignment.TopStart
  ) {
    Column(
      modifier = modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      content()
    }
    if (showDivider) {
      HorizontalDivider(
        modifier = Modifier
          .width(48.dp)
          .padding(
            top = 8.dp,
            bottom = 16.dp
          )
          .align(Alignment.TopCenter),
        thickness = 2.dp,
        color = ColorTokens.colorInfo
      )
    }
    if (showCloseButton) {
      // Padding comes before size and background, so the 32dp circle is drawn 24dp below the top
      // and 16dp in from the end edge.
      Box(
        modifier = Modifier
          .padding(
            top = 24.dp,
            end = 16.dp
          )
          .align(Alignment.TopEnd)
          .size(32.dp)
          .background(
            color = ColorTokens.colorShadowMedium2,
            shape = androidx.compose.foundation.shape.CircleShape
          )
          .noRippleClick {
            onClose()
          },
        contentAlignment = Alignment.TopStart
      ) {
        // align(Center) overrides the Box's TopStart alignment, centering the 24dp icon so 4dp of
        // the 32dp circle shows on each side.
        Icon(
          painter = painterResource(DrawableIds.close),
          contentDescription = stringResource(StringRes.close),
          modifier = Modifier
            .size(24.dp)
            .align(Alignment.Center),
          tint = ColorTokens.colorSuccess
        )
      }
    }
  }
}
