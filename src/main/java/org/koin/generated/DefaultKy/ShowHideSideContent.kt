/*
 * Composable wrapper around showHideSide; maxWidth is an optional callback taking ELKData and a
 * nullable CardItem, and onCloseClick handles closing.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKData

/**
 * Passes all arguments unchanged to showHideSide.
 */
@Composable
fun ShowHideSideContent(
  offerMedium: ELKOfferMedium,
  modifier: Modifier,
  maxWidth: ((ELKData, CardItem?) -> Unit)?,
  onCloseClick: () -> Unit,
) {
  showHideSide(offerMedium, modifier, maxWidth, onCloseClick)
}
