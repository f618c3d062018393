/*
 * Builds a loading skeleton for an offers screen from ShimmerBox shapes and OfferItemShimmer rows.
 * The top-level items of placeholderContent sit in no container of their own, so whatever layout
 * hosts the lambda decides how they stack. A private lambda shows OffersShimmer as visible inside
 * a BoxScope.
 */
package app.offers.shimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import offer.OfferItemShimmer
import ui.shimmer.ShimmerBox

internal object OffersShimmerComposables {

    /**
     * A full-width pill comes first, then a row of two 128 by 28dp pills, a bar 45% of the width
     * and 24dp high, and finally four offer rows. Padding is applied before height, so the first
     * pill takes 8dp plus 48dp, or 56dp, of layout height while the drawn shape is 48dp.
     */
    val placeholderContent: @Composable () -> Unit = {
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .height(
                    height = 48.dp
                ),
            shape = CircleShape
        )
        Row {
            // The 20dp top padding sits outside the 128 by 28dp size, so each pill occupies 48dp
            // of height.
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .height(height = 28.dp)
                    .width(width = 128.dp),
                shape = CircleShape
            )
            // The 16dp start padding spaces this pill away from the first one, so the row is 128
            // plus 16 plus 128, or 272dp, wide.
            ShimmerBox(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp)
                    .height(height = 28.dp)
                    .width(width = 128.dp),
                shape = CircleShape
            )
        }
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.45F)
                .padding(top = 24.dp)
                .height(24.dp)
        )
        Column(
            modifier = Modifier
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Four rows spaced 16dp apart, which makes three gaps, or 48dp of spacing between
            // them.
            OfferItemShimmer()
            OfferItemShimmer()
            OfferItemShimmer()
            OfferItemShimmer()
        }
    }

    /**
     * Draws OffersShimmer inside a BoxScope (OffersShimmer(visible) has no horizontal variant).
     */
    private val dividerContent: @Composable BoxScope.() -> Unit = {
        OffersShimmer(
            visible = true
        )
    }
}
