package aidkit

import aidkit.state.AidKitListItem
import aidkit.state.AidKitState
import aidkit.state.PictureAlphaState

// The kit screen's names for state members built under others.

/** The kit's offer rows. */
internal val AidKitState.offers: List<AidKitListItem> get() = list

internal val PictureAlphaState.backgroundAlpha: Float get() = backgroundViewAlpha
