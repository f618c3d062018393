package designsystem.pulltorefresh

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * Wraps PullToRefresh so a new pull is ignored until debounceMillis have passed since the last
 * refresh.
 */
@Composable
fun PullToRefreshDebounced(
    refreshing: Boolean,
    debounceMillis: Long,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Starting at -1 lets the first pull through, since -1 + debounceMillis is already in the
    // past.
    var lastRefreshTime by remember { mutableLongStateOf(-1L) }

    // Updated once the debounce window after the last refresh has passed, so the check below runs again.
    var debounceElapsedAt by remember { mutableLongStateOf(-1L) }
    LaunchedEffect(lastRefreshTime, debounceMillis) {
        val wait = lastRefreshTime + debounceMillis - System.currentTimeMillis()
        if (wait >= 0) {
            delay(wait + 1)
            debounceElapsedAt = System.currentTimeMillis()
        }
    }

    // Pulling is enabled only when more than debounceMillis have passed since the last refresh
    val isRefreshEnabled = remember(lastRefreshTime, debounceElapsedAt) {
        // Checked when lastRefreshTime changes and again once debounceMillis have passed.
        lastRefreshTime + debounceMillis < System.currentTimeMillis()
    }

    // The time is stored before onRefresh so the pull is disabled again right away.
    val onDebouncedRefresh: () -> Unit = {
        lastRefreshTime = System.currentTimeMillis()
        onRefresh()
    }

    PullToRefresh(
        refreshing = refreshing,
        onRefresh = onDebouncedRefresh,
        modifier = modifier,
        enabled = isRefreshEnabled,
        content = content,
    )
}
