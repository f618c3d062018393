/*
 * Holds one shared loading overlay for use as AnimatedVisibility content: a translucent white,
 * full-width layer that blocks taps and centers a spinner.
 */
package webmap

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.chat.pharmacist.ColorTokens
import app.ui.compose.noRippleClick
import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import loading.LoadingIndicator
import androidx.compose.ui.unit.dp

object MapLoaderSingletons {
    /**
     * Stored once at object level, so callers share the same lambda instance.
     */
    val composableLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = ColorTokens.colorWhite
                        .copy(alpha = 0.64f)
                    // The empty click handler swallows taps while the loader is shown
                ).noRippleClick {}
        ) {
            // The 80 dp indicator sets the overlay's height, since the Box fills only the width.
            LoadingIndicator(
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.Center)
            )
        }
    }
}
