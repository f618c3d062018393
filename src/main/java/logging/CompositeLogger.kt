/*
 * Sends each log call to every tracker in the injected set, or, for plain messages, to Timber and
 * NoOpAnalytics, without blocking the caller. Each call becomes a coroutine on a lazily created
 * single-thread dispatcher that serves as the whole coroutine context. Log work therefore runs one
 * call at a time, in submission order.
 */
package logging

import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import app.analytics.NoOpAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import loginfo.ActivityStatus
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import timber.log.Timber
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext

class CompositeLogger(private val logTrackers: Set<CommonInteractor>) : Logger, CoroutineScope {

    /**
     * Created on the first access of coroutineContext, which is the first log call.
     */
    private val scope: ExecutorCoroutineDispatcher by lazy { createDispatcher() }

    // All log work runs on one background thread
    private fun createDispatcher(): ExecutorCoroutineDispatcher {
        val logsExecutorService = Executors.newSingleThreadExecutor()

        return logsExecutorService.asCoroutineDispatcher()
    }

    override val coroutineContext: CoroutineContext
        get() = scope

    override fun logError(logErrorType: LogErrorType) {
        launch {
            logTrackers.forEach { it.logError(logErrorType) }
        }
    }


    override fun logInfo(logInfo: ActivityStatus) {
        launch {
            logTrackers.forEach { it.logInfo(logInfo) }
        }
    }

    override fun logMessage(msg: String, args: Array<out Any?>, priority: Int, e: Throwable?) {
        launch {
            Timber.log(priority, e, msg, *args)

            // Priorities outside these five android Log levels reach Timber only.
            when (priority) {
                VERBOSE -> NoOpAnalytics.logVerbose("Pluto", msg, e)
                DEBUG -> NoOpAnalytics.logDebug("Pluto", msg, e)
                INFO -> NoOpAnalytics.logInfo("Pluto", msg, e)
                WARN -> NoOpAnalytics.logWarning("Pluto", msg, e)
                ERROR -> NoOpAnalytics.logError("Pluto", msg, e)
            }
        }
    }
}
