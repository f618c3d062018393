/*
 * Holds composable lambdas as single object-level instances, a 16 dp horizontal spacer and a
 * lazy-item loading indicator, each in two identical variants that callers can reuse.
 */
package listing.horizontal.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.HorizontalSpacer
import loading.LoadingIndicator

object HorizontalProductListSingletons {
    val spacerLambda: @Composable () -> Unit = { HorizontalSpacer(16.dp) }

    val spacerLambdaAlt: @Composable () -> Unit = { HorizontalSpacer(16.dp) }

    val loadingItemLambda: @Composable LazyItemScope.() -> Unit = { LoadingIndicator() }

    val loadingItemLambdaAlt: @Composable LazyItemScope.() -> Unit = { LoadingIndicator() }
}
