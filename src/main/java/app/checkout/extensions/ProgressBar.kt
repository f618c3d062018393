/*
 * Applies a LoadingState to a progress bar: the type picks the blocking or transparent variant,
 * show picks show or hide, and the key goes with each call.
 */
package app.checkout.extensions

import app.checkout.state.LoadingState
import app.checkout.state.LoadingType
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView

fun LoadingState.bindLoadingState(progressBar: ProgressBarWithBlockingView) {
    when (type) {
        LoadingType.WITH_BLOCKING_VIEW -> if (show) {
            progressBar.showBlockingProgress(key)
        } else {
            progressBar.hideBlockingProgress(key)
        }
        LoadingType.WITH_TRANSPARENT_VIEW -> if (show) {
            progressBar.showProgressBar(key)
        } else {
            progressBar.hideProgressBar(key)
        }
    }
}
