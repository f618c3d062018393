/*
 * Wraps content in a pull-to-refresh container in which both the content and a top-centred
 * indicator move down as the user pulls. PullToRefresh puts material3's pullToRefresh modifier on
 * a Box and passes one PullToRefreshState to the content box and to the indicator, and both read
 * its distanceFraction. The indicator shows an arrow that turns half a turn once the pull passes
 * 80%. It then crossfades to an animated vector painter that replays for as long as the pull stays
 * past that point.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package designsystem.pulltorefresh

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import ru.sylalio.lanmenix.R
import app.chat.pharmacist.colorSuccess
import kotlinx.coroutines.delay

/**
 * The arrow and the loader use the same size, so the crossfade between them does not resize the
 * indicator.
 */
private val PULL_TO_REFRESH_SIZE = 36.dp

@Composable
fun PullToRefresh(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    val pullToRefreshState = rememberPullToRefreshState()

    // The indicator layout below uses the same threshold, so at a full pull the content and the
    // indicator move down by the same distance.
    val maxDimension = PullToRefreshDefaults.PositionalThreshold
    // The Box and pullToRefresh modifier are material3's PullToRefreshBox with the enabled flag it lacks.
    Box(
        modifier = modifier.pullToRefresh(
            enabled = enabled,
            isRefreshing = refreshing,
            state = pullToRefreshState,
            onRefresh = onRefresh,
        ),
    ) {
        // The content is composed first and the indicator second, so the indicator draws on top of
        // the content.
        PullToRefreshContentBox(pullToRefreshState, maxDimension, content)
        PullToRefreshIndicatorSlot(pullToRefreshState)
    }
}

@Composable
private fun BoxScope.PullToRefreshIndicatorSlot(
    pullToRefreshState: PullToRefreshState,
) {
    RefreshIndicator(
        state = pullToRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
    )
}

@Composable
private fun PullToRefreshContentBox(
    pullToRefreshState: PullToRefreshState,
    maxDimension: Dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // distanceFraction can go above 1 when the user pulls past the threshold, so the offset can
    // exceed maxDimension; with an 80 dp threshold, a fraction of 0.5 moves the content down 40
    // dp.
    Box(
        modifier = Modifier.offset(
            y = pullToRefreshState.distanceFraction * maxDimension,
        ),
        contentAlignment = Alignment.TopStart,
        content = content,
    )
}

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
private fun RefreshIndicator(
    state: PullToRefreshState,
    modifier: Modifier = Modifier,
) {
    // Past 80% of the pull distance the arrow turns over and the looping loader replaces it
    val thresholdReached = state.distanceFraction.coerceIn(0f, 1f) > 0.8f
    // Turns the arrow 180 degrees in 100 ms when the threshold is crossed, and turns it back if
    // the pull drops below the threshold again.
    val offset by animateFloatAsState(
        targetValue = if (thresholdReached) 180f else 0f,
        animationSpec = tween(100),
    )
    val rawComposition = AnimatedImageVector.animatedVectorResource(R.drawable.avd_pull_to_refresh)

    // This is local loop state, not the caller's refreshing flag; only the effect below changes
    // it.
    var refreshing by remember { mutableStateOf(false) }

    // The painter runs the vector animation toward its end while the flag is true and back while
    // it is false, so each flip plays the animation once more.
    val composition = rememberAnimatedVectorPainter(rawComposition, refreshing)

    // The 100 ms delay lets the 100 ms arrow rotation finish before the fade starts.
    Crossfade(
        targetState = thresholdReached,
        modifier = modifier.pullToRefreshIndicatorLayout(state),
        animationSpec = tween(durationMillis = 100, delayMillis = 100),
    ) { showLoader ->
        if (showLoader.not()) {
            Icon(
                painter = painterResource(id = R.drawable.ic_pull_to_refresh),
                contentDescription = null,
                modifier = Modifier
                    .size(PULL_TO_REFRESH_SIZE)
                    .rotate(offset),
                tint = colorSuccess,
            )
        } else {
            // Flipping the end state after each run keeps the animation looping
            LaunchedEffect(key1 = refreshing) {
                // refreshing is the effect key, so each flip restarts this wait; the loop ends
                // when the loader branch leaves composition.
                delay(rawComposition.totalDuration.toLong())

                refreshing = refreshing.not()
            }

            Icon(
                painter = composition,
                contentDescription = null,
                modifier = Modifier.size(PULL_TO_REFRESH_SIZE),
                tint = colorSuccess,
            )
        }
    }
}

/** Places the indicator just above the top edge and lowers it with the pull, by the positional threshold at a full pull. */
private fun Modifier.pullToRefreshIndicatorLayout(state: PullToRefreshState): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    layout(placeable.width, placeable.height) {
        // At fraction 0, y is minus the height, so the indicator sits fully above the top edge;
        // with a 200 px threshold, a 90 px indicator and fraction 1, y is 110. toInt drops the
        // fraction.
        val y = state.distanceFraction * PullToRefreshDefaults.PositionalThreshold.roundToPx() - placeable.height
        placeable.place(0, y.toInt())
    }
}
