/*
 * Bridges back callbacks to a coroutine: a started gesture opens a fresh buffered channel and
 * launches progressCollector on it as a flow, progress events are pushed into it, a press closes
 * it so the flow ends normally, and a cancel tears down channel and job. The channel, job and
 * backInProgress flag are shared across callbacks, so progress is delivered only between a start
 * and the following press or cancel.
 */
package backhandler

import androidx.activity.BackEventCompat
import backpress.BackPressHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Predictive back callback.
 */
internal class PredictiveBackCallback(
    private val scope: CoroutineScope,
    info: PredictiveBackHandlerInfo,
) : BackPressHandler(info) {

    private var progressChannel: Channel<BackEventCompat>? = null
    private var job: Job? = null
    private var backInProgress: Boolean = false

    var progressCollector: suspend (Flow<BackEventCompat>) -> Unit = { }

    private fun startCollecting() {
        progressChannel = Channel(Channel.BUFFERED, BufferOverflow.SUSPEND)
        job = scope.launch {
            // If the callback was disabled before the coroutine ran, progressCollector is never
            // called.
            if (!isCallbackEnabled()) return@launch
            var completed = false
            progressCollector(
                progressChannel!!
                    .consumeAsFlow()
                    .onCompletion { completed = true },
            )

            // onCompletion sets completed, so it stays false only when progressCollector returned
            // without collecting the flow to its end.
            check(completed) {
                "You must collect the progress flow"
            }
        }
    }

    override fun onBackStarted(backEvent: BackEventCompat) {
        // Tears down any earlier gesture first, so a new start never leaves an old channel or job
        // running.
        onBackCancelled()
        if (isCallbackEnabled()) {
            backInProgress = true
            startCollecting()
        }
    }

    override fun onBackProgressed(backEvent: BackEventCompat) {
        // If the buffer is full, trySend fails and the event is dropped.
        progressChannel?.trySend(backEvent)
    }

    override fun onBackCancelled() {
        progressChannel?.cancel(CancellationException("onBack cancelled"))
        job?.cancel()
        progressChannel = null
        job = null
        backInProgress = false
    }

    override fun onBackPressed() {
        // After a press the closed channel stays set while backInProgress is false; a second press
        // cancels it here so a fresh one starts below.
        if (progressChannel != null && !backInProgress) {
            onBackCancelled()
        }
        // A press with no started gesture still launches a collector, which then sees an empty
        // flow that completes at once.
        if (progressChannel == null) {
            backInProgress = false
            startCollecting()
        }
        // Closing rather than cancelling lets buffered progress events drain before the flow
        // completes normally.
        progressChannel?.close()
        backInProgress = false
    }

    override fun isCallbackEnabled(): Boolean {
        return super.isCallbackEnabled()
    }

    override fun setCallbackEnabled(enabled: Boolean) {
        if (!enabled && super.isCallbackEnabled()) {
            // Disabling tears down any collection, whether still running or already finished.
            if (job != null) {
                onBackCancelled()
            }
        }
        return super.setCallbackEnabled(enabled)
    }
}
