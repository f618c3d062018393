package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Passes all arguments unchanged to OfferMediumSection.showHideSide.
 */
@Composable
fun ShowHideSideContent(
  offerMedium: ELKOfferMedium,
  modifier: Modifier,
  maxWidth: @Composable () -> Unit,
  onCloseClick: () -> Unit,
) {
  OfferMediumSection.showHideSide(offerMedium, modifier, maxWidth, onCloseClick)
}
