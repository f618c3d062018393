/*
 * Waits one animation duration, then flips the loading flag through SbSpasiboBottomSheetScreen's
 * read and write helpers.
 */
package ru.sylalio.lanmenix.main.garlavik

import androidx.compose.runtime.MutableState
import animation.AnimationSpec
import kotlinx.coroutines.delay

private suspend fun delayedToggleJob(
    spec: AnimationSpec,
    loading: MutableState<Boolean>,
) {
    delay(spec.durationMillis)
    // The flag is read only after the delay, so a change made meanwhile is what gets inverted.
    SbSpasiboBottomSheetScreen.writeLoading(
        loading,
        !SbSpasiboBottomSheetScreen.readLoading(loading)
    )
}
