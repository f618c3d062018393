/*
 * Holds three composable lambdas for an offers list: a thin sticky header, a header text row, and
 * an animated block of loading placeholders. Each lambda takes the receiver scope its slot
 * provides, LazyItemScope or AnimatedVisibilityScope, but does not use it. Keeping them as vals
 * lets every caller reuse the same lambda instances.
 */
package app.offers.shimmer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import offer.OfferItemShimmer
import app.resources2.StringRes
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper

internal object OffersListingComposables {

    /**
     * The Int argument is ignored; every sticky header renders as the same full-width spacer 1dp
     * high.
     */
    val stickyHeaderContent: @Composable LazyItemScope.(Int) -> Unit = {
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
        )
    }

    /**
     * The background comes before the padding in the chain, so the white fill also covers the
     * padded area. The two padding calls add up to 16dp on the top, left and right, with none at
     * the bottom.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.offersListingHeader),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorTokens.colorWhite
                )
                .padding(
                    top = 16.dp
                )
                .padding(horizontal = 16.dp),
            color = ColorTokens.colorDisabled,
            style = TextStyleHelper.toTextStyle(
                Typography2.typography
            )
        )
    }

    /**
     * The white column has 16dp horizontal padding and 16dp gaps between rows. With three rows
     * that makes two gaps, or 32dp of spacing between the shimmers.
     */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            modifier = Modifier
                .background(
                    color = ColorTokens.colorWhite
                )
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Always three placeholder rows, whatever the number of offers that will load.
            repeat(3) {
                OfferItemShimmer()
            }
        }
    }
}
