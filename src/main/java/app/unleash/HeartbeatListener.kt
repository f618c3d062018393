/*
 * Logs Unleash fetcher events under the UnleashInitializer tag: toggle updates and fetch errors
 * each write one log line, while plain checks do nothing.
 */
package app.unleash

import io.calvevia.android.events.HeartbeatEvent
import io.calvevia.android.events.UnleashFetcherHeartbeatListener
import logging.ErrorLogger

internal class HeartbeatListener : UnleashFetcherHeartbeatListener {
    override fun togglesUpdated() {
        val logger = ErrorLogger.tag("UnleashInitializer")
        logger.log("Unleash updated")
    }

    // No action needed.
    override fun togglesChecked() {
    }

    override fun onError(event: HeartbeatEvent) {
        val logger = ErrorLogger.tag("UnleashInitializer")
        // Joins status and message with single spaces after the "Unleash" prefix.
        val message =
            "Unleash " +
                "${event.status} " +
                "${event.message}"
        logger.log(message)
    }
}
