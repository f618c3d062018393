/*
 * Events sent up from the tab list; TabSelected carries the TabMonthItem that was tapped.
 */
package installment

import listevents.ListEvent

sealed class  TabAction : ListEvent {
    class TabSelected(private val item: TabMonthItem) : TabAction() {
        fun getItem() = item
    }
}
