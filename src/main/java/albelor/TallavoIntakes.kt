/*
 * Splits a set of intake view states into four sorted lists for display. Each getter filters and
 * sorts again on every read, so nothing is cached between reads. Items that are not completed go
 * to waiting, skipped or taken by their status. An item with any other status appears in no list.
 */
package albelor

import app.tallavo.ui.TakingItemViewState
import ru.sylalio.lanmenix.tallavo.presentation.screens.main.IntakeStatus

class TallavoIntakes(val takings: Set<TakingItemViewState>) : IntakesSource {

    /**
     * Completed courses land here whatever their status, which is why the three status lists below
     * all exclude them.
     */
    override val pendingIntakes: List<TakingItemViewState>
        get() =
            takings.filter { it.isCourseCompleted }.sortedWith(PendingOrder())

    override val waitingIntakes: List<TakingItemViewState>
        get() =
            takings.filter { !it.isCourseCompleted && it.status == IntakeStatus.WAITING }
                .sortedWith(WaitingOrder())

    override val skippedIntakes: List<TakingItemViewState>
        get() =
            takings.filter { !it.isCourseCompleted && it.status == IntakeStatus.SKIPPED }
                .sortedWith(SkippedOrder())

    override val takenIntakes: List<TakingItemViewState>
        get() =
            takings.filter { !it.isCourseCompleted && it.status == IntakeStatus.TAKEN }
                .sortedWith(TakenOrder())

    /**
     * All four comparators are identical and order items by ascending fullTime. sortedWith is
     * stable, so ties keep the set's iteration order.
     */
    class PendingOrder : Comparator<TakingItemViewState> {
        override fun compare(o1: TakingItemViewState, o2: TakingItemViewState): Int {
            return compareValues(o1.fullTime, o2.fullTime)
        }
    }

    class WaitingOrder : Comparator<TakingItemViewState> {
        override fun compare(o1: TakingItemViewState, o2: TakingItemViewState): Int {
            return compareValues(o1.fullTime, o2.fullTime)
        }
    }

    class SkippedOrder : Comparator<TakingItemViewState> {
        override fun compare(o1: TakingItemViewState, o2: TakingItemViewState): Int {
            return compareValues(o1.fullTime, o2.fullTime)
        }
    }

    class TakenOrder : Comparator<TakingItemViewState> {
        override fun compare(o1: TakingItemViewState, o2: TakingItemViewState): Int {
            return compareValues(o1.fullTime, o2.fullTime)
        }
    }
}
