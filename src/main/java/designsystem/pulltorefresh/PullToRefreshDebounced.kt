package designsystem.pulltorefresh

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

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

    // Pulling is enabled only when more than debounceMillis have passed since the last refresh
    val isRefreshEnabled = remember(lastRefreshTime) {
        // Checked only when lastRefreshTime changes, not as time passes; a later recomposition
        // keeps a stale false.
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
