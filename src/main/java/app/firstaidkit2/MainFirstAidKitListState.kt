/*
 * Immutable screen state for the main aid kit list, which starts out loading.
 */
package app.firstaidkit2

import firstaidkit.FirstAidKitItemState

data class MainFirstAidKitListState(
    val stateList: List<FirstAidKitItemState> = emptyList(),
    val count: Int = 0,
    val medicamentCount: Int = 0,
    val isLoading: Boolean = true,
)
