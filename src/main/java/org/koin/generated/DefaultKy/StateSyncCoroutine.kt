/*
 * Updates the list-paging Compose states and schedules follow-up work in scope. When newState is
 * set and the page size in tryState differs from the one recorded in caseState, it computes a
 * target index and launches ShakeAnimationContinuation with it. It then records the new size. It
 * clears gotoState when it.B() no longer equals elseState. After that, unless a guard returns
 * early, it waits delayState milliseconds and launches it.ListResetCoroutine.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun stateSyncCoroutine(it: p0.i1_2, scope: CoroutineScope, newState: MutableState<Boolean>, tryState: MutableIntState, caseState: MutableIntState, elseState: MutableIntState, gotoState: MutableState<Boolean>, activeState: MutableState<Boolean>, delayState: MutableLongState) {
    if (newState.value && tryState.intValue != caseState.intValue) {
        newState.value = false

        val previousListSize = elseState.intValue
        val currentListSizePerPage = tryState.intValue
        val previousListSizePerPage = caseState.intValue

        val needScrollToEnd = it.H()
        val needScrollToStart = it.a()
        // The modulo needs tryState.intValue to be nonzero. Example: elseState 23, tryState 5 and
        // caseState 10 give 3.
        val positionOnCurrentPage = previousListSize % currentListSizePerPage
        // Пересчёт позиции относительно страницы с новым размером
        val positionOnPreviousPage = if (!needScrollToEnd) {
            val positionOnPreviousPage = if (needScrollToStart) {
                positionOnCurrentPage.coerceAtMost(previousListSizePerPage - 1)
            } else {
                positionOnCurrentPage.coerceAtMost(previousListSizePerPage)
            }
            // In that example, with both checks false, min(3, 10) + 10 = 13. If it.H() is true,
            // the result is instead max(3 - 1, 0) - 10 = -8.
            positionOnPreviousPage + previousListSizePerPage
        } else {
            val positionOnPreviousPage = (positionOnCurrentPage - 1).coerceAtLeast(0)
            positionOnPreviousPage - previousListSizePerPage
        }
        // Rounds elseState down to a multiple of caseState, so 23 becomes 20. The final index is
        // then 33, or 12 in the H() case, with negative values clamped to 0.
        val pageSize = previousListSize - previousListSize % previousListSizePerPage
        val previousPageIndex = pageSize + positionOnPreviousPage
        val saveIndex = previousPageIndex.coerceAtLeast(0)

        // Recording the new size stops this block from running again until tryState changes.
        caseState.intValue = tryState.intValue

        scope.launch {
            org.koin.generated.DefaultKy.ShakeAnimationContinuation(saveIndex)
        }
    }

    if (gotoState.value && it.B() != elseState.intValue) {
        gotoState.value = false
    }

    // Each condition ends the call before the delay, so the reset is scheduled only when the state
    // is active, gotoState and newState are both false, and more than one item per page is
    // recorded.
    if (!activeState.value
        || gotoState.value
        || caseState.intValue <= 1
        || newState.value
    ) return

    delay(delayState.longValue)

    scope.launch {
        it.ListResetCoroutine()
    }
}
