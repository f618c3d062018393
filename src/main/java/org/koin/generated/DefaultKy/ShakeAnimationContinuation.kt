/*
 * Suspending block that scrolls a pager to a given page and returns once the animation ends.
 */
package org.koin.generated.DefaultKy

import androidx.compose.animation.core.spring
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class ShakeAnimationContinuation(
    val pagerState: PagerState,
    val page: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A stiffness of 25 is below the library's very-low preset of 50, so the scroll is slow.
        pagerState.animateScrollToPage(page, animationSpec = spring(stiffness = 25.0f))
    }
}
