package ru.sylalio.lanmenix.designsystemsample

import app.resources2.IndexCallback
import timber.log.Timber

/** Logs the rating (1-based) picked on the sample's emoji rating bar. */
class RatingChangeListener : IndexCallback {
    override fun onResult(i: Int) {
        Timber.d("Rating: %d", i + 1)
    }
}
