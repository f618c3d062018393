/*
 * Keeps three composable lambdas as fields of a singleton, so each is created once and the same
 * instance is handed out on every call. The private shimmer row is used only inside the
 * placeholder. Callers reach the placeholder and the spacer through the two getters.
 */
package aidkit.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import shimmer.ShimmerProvider

/**
 * Кэш Compose-лямбд для shimmer-экрана списка офферов.
 */
internal object OfferListComposables {
    /**
     * Only one offer shimmer row is drawn, and the provider supplies the receiver scope it runs
     * in.
     */
    private val shimmerContent: @Composable l0.x_2.() -> Unit = {
        OfferShimmerItem()
    }

    /**
     * The 16dp horizontal padding is applied around the whole shimmer provider, not to the row
     * inside it.
     */
    private val placeholderContent: @Composable () -> Unit = {
        ShimmerProvider(
            modifier = Modifier.padding(horizontal = 16.dp),
            content = shimmerContent
        )
    }

    /**
     * A fixed 68dp full-width gap with no content of its own.
     */
    private val spacerContent: @Composable () -> Unit = {
        Spacer(modifier = Modifier.fillMaxWidth().height(68.dp))
    }

    internal fun getPlaceholderContent(): @Composable () -> Unit {
        return placeholderContent
    }

    internal fun getSpacerContent(): @Composable () -> Unit {
        return spacerContent
    }
}
