/*
 * Restores the bottom-bar selection from a saved resume state by marking that state's tab id as
 * selected in the bottom bar view model.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import events.ResumeStateHolder

class ResumeStateUpdater(
    private val bar: MainActivityWithBottomBar,
    private val resumeState: ResumeStateHolder.ResumeState,
) {
    suspend operator fun invoke() {
        bar.bottomBarViewModel.updateTab(
            tab = resumeState.tabId,
            isSelected = true,
        )
    }
}
