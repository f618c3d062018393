package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** The SSO sheet while the partner's link is prepared: a spinner until a destination is known. */
@Composable
fun LoadingSsoContent(state: State<LoadingSsoState>) {
    if (state.value == LoadingSsoState.Loading) {
        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = Color(0xFF8C9AA1))
        }
    }
}

/**
 * After [timeoutMillis] moves the graph ([navState]) to the destination the view model chose;
 * nothing moves while it is still loading.
 */
internal suspend fun loadingTimeout(
    state: State<LoadingSsoState>,
    timeoutMillis: Long,
    loadingViewModel: LoadingSsoViewModel,
    navState: androidx.compose.runtime.MutableState<LoadingSsoState>,
) {
    delay(timeoutMillis)
    val destination = state.value
    if (destination != LoadingSsoState.Loading) {
        DiLogger2.log("LOADING_SSO_GRAPH", "navigate - $destination (${loadingViewModel::class.simpleName})")
        navState.value = destination
    }
}
