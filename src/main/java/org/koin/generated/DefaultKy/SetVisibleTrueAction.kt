package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

public class SetVisibleTrueAction(
    private val itemsProvider: androidx.compose.foundation.pager.PagerState,
    private val isVisible: MutableIntState,
    private val visibleIndex: MutableState<Boolean>,
) : () -> Unit {
    /**
     * The int state is updated before the flag is set, so anything that reacts to visibleIndex
     * becoming true already sees the new value.
     */
    public override fun invoke(): Unit {
        isVisible.intValue = itemsProvider.currentPage
        visibleIndex.`value` = true
    }
}
