package app.offers.shimmer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The product list's loading placeholder, the composable its callers name: drawn by OffersShimmer.java
 * (a white sheet with rounded top corners and a small handle, and the placeholder rows of
 * [OffersShimmerComposables] while [visible]).
 */
@Composable
fun OffersShimmer(visible: Boolean) {
    app.offers.shimmer.OffersShimmer.OffersShimmer(visible, currentComposer, 0)
}
