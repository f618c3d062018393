package org.koin.generated.DefaultKy

class PagerScrollCoroutine(val pagerState: p0.i1_2) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
	// Animates the pager one page forward.
	override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
		// The target is one past the page B() returns, e.g. 2 becomes 3.
		val currentPage: Int = pagerState.B() + 1
		val animationSpec: y.p1_2<Float> = y.l(stiffness = 200.0f)
		pagerState.q(currentPage, animationSpec = animationSpec)
	}
}
