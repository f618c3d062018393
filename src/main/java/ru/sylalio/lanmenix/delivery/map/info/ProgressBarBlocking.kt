package ru.sylalio.lanmenix.delivery.map.info

import android.widget.ProgressBar
import androidx.core.view.isVisible

/** Shows the progress bar; while shown it takes the touches meant for the views under it. */
internal fun ProgressBar.showWithBlocking() {
    isClickable = true
    isVisible = true
}

/** Hides the progress bar and lets touches through again. */
internal fun ProgressBar.hideWithUnblocking() {
    isClickable = false
    isVisible = false
}
