/*
 * A suspending block whose coroutine scope argument goes unused: it springs the held pager to the
 * page after its current one.
 */
package org.koin.generated.DefaultKy

class PagerScrollCoroutine(val pagerState: androidx.compose.foundation.pager.PagerState) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
	// Animates the pager one page forward.
	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
		// The target is always the current page plus one, so from page 2 the pager heads for page
		// 3.
		val currentPage: Int = pagerState.currentPage + 1
		val animationSpec: androidx.compose.animation.core.AnimationSpec<Float> = androidx.compose.animation.core.spring(stiffness = 200.0f)
		pagerState.animateScrollToPage(currentPage, animationSpec = animationSpec)
	}
}
