package app.analytics

import timber.log.Timber

/** Writes an analytics-style record (category, action, params) to the local log. */
object EventLogger {

    fun log(category: String, action: String, params: Map<String, Any?>) {
        Timber.tag(category).d("%s: %s", action, params)
    }
}
