/*
 * Holds composable lambdas for the saved-cards loading state. shimmerLambda draws a thin
 * full-width divider in the secondary text color. shimmerProviderLambda calls SavedCardsShimmer on
 * an x_2 receiver.
 */
package app.profile.savedcards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import l0.x_2

internal object SavedCardsShimmerComposables {

    internal val shimmerLambda: @Composable () -> Unit = {
        shimmerContent()
    }

    private val shimmerProviderLambda: @Composable x_2.() -> Unit =
        { shimmerProviderContent() }

    @Composable
    private fun shimmerContent() {
        // Padding comes before height, so the 1dp painted line sits inside 8dp of space above and
        // below.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 8.dp)
                .height(1.dp)
                .background(ColorTokens.colorTextSecondary)
        )
    }

    @Composable
    private fun x_2.shimmerProviderContent() {
        SavedCardsShimmer()
    }
}
