package common

import app.support.LogSink

/** The build's type, as the forms ask it. */
object BuildFlags {
    fun isProduction(): Boolean = LogSink.isProduction()
}
