/*
 * Holds composable content lambdas as fixed property values that other composables can pass in as
 * slot content. The loading lambda draws the shared loading screen, the button lambda draws a
 * localized label inside a row scope, and the shimmer lambda draws a column of shimmering bars
 * inside a box scope. Each lambda forwards to a private or public composable function in this
 * object, so the layouts live in the functions and the properties only wrap them.
 */
package invitefriend.conditions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography as AppTypography
import app.resources2.StringRes
import ui.shimmer.ShimmerBox

internal object ComposableSingletons {
    /**
     * Has no receiver, so it fits any plain composable slot, and it reaches LoadingScreen through
     * PreviewContent.
     */
    val loadingContentLambda: @Composable () -> Unit = {
        PreviewContent()
    }

    /**
     * The RowScope receiver means it can only be invoked where a RowScope is available.
     */
    val buttonContentLambda: @Composable RowScope.() -> Unit = {
        ButtonContent()
    }

    /**
     * The BoxScope receiver means it can only be invoked where a BoxScope is available.
     */
    val shimmerContentLambda: @Composable BoxScope.() -> Unit = {
        ShimmerContent()
    }

    @Composable
    fun PreviewContent() {
        LoadingScreen()
    }

    // Placeholder layout shown while the conditions page is loading
    @Composable
    private fun BoxScope.ShimmerContent() {
        // Draws seven bars, each 40dp high. The first bar is 90% wide and the rest are full width.
        // The fourth bar has a 24dp gap above it instead of 16dp, which splits the bars into a
        // group of three and a group of four. The total height is 7×40 + 5×16 + 24 = 384dp plus
        // the column padding.
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            ShimmerBox(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(40.dp)
            )
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp)
            )
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp)
            )
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth()
                    .height(40.dp)
            )
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp)
            )
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp)
            )
            ShimmerBox(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(40.dp)
            )
        }
    }

    @Composable
    private fun RowScope.ButtonContent() {
        // The label comes from a string resource and uses the app's bodyMedium style.
        Text(
            text = stringResource(id = StringRes.invite_friend_conditions_button),
            style = AppTypography.bodyMedium
        )
    }
}
