package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

public class SetVisibleTrueAction(
    private val pagerState: androidx.compose.foundation.pager.PagerState,
    private val visibleIndex: MutableIntState,
    private val isVisible: MutableState<Boolean>,
) : () -> Unit {
    /**
     * The int state is updated before the flag is set, so anything that reacts to isVisible
     * becoming true already sees the new value.
     */
    public override fun invoke(): Unit {
        visibleIndex.intValue = pagerState.currentPage
        isVisible.`value` = true
    }
}
