package loggers

import timber.log.Timber

/** Plants Timber's debug tree once, so tagged logs reach logcat. */
object DefaultTimberLogger {
    fun initialize() {
        if (Timber.forest().none { it is Timber.DebugTree }) Timber.plant(Timber.DebugTree())
    }
}
