package ru.alneria.sdk

/** An SDK key read from the app's assets at [path]. */
data class KeyFromAsset(val path: String) {
    companion object
}
