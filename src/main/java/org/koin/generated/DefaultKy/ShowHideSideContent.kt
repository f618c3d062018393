package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import d2.Modifier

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
