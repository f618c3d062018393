/*
 * Runs one widget load inside a coroutine. It runs the given action, waits, then posts to the
 * stored profile URL. It then either processes the returned payload or records an error event and
 * marks the widget as failed. Any exception from these steps is captured, so onComplete runs first
 * and the exception is rethrown after it.
 */
package org.koin.generated.DefaultKy

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import sid.sdk.elk.utils.events.ELKEvents
import sid.sdk.ui.models.root.ELKData

// Loads the widget's ELK data after the given delay. onComplete always runs,
// and a failure of the load is rethrown after it.
internal class WidgetElkLoadContinuation(
    private val onComplete: suspend CoroutineScope.() -> Unit,
    private val action: suspend CoroutineScope.() -> Unit,
    private val delayMillis: Long,
    private val dataProcessor: ElkDataProcessor,
    private val widgetId: String,
    private val widgetElkData: ELKData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching catches every Throwable, including the cancellation thrown by delay, so
        // onComplete still runs before that is rethrown.
        val result: Result<Unit> = scope.runCatching {
            action()
            delay(delayMillis)
            val profileUrl = dataProcessor.elkCustomElementRegistry.profileUrlHolder().url
            if (profileUrl == null) {
                Log.e(
                    "WidgetELK",
                    "Не инициализирован profile url в методе SID.Initializer.initialize()",
                )
                dataProcessor.elkCustomElementRegistry.setWidgetLoading(widgetId, false)
                // With no profile URL, the widget's loading flag is cleared and no request is
                // made. This path counts as success.
                return@runCatching
            }
            when (
                val args = dataProcessor.elkRepository.postWithHeaders(
                    profileUrl,
                    widgetId,
                    widgetElkData.loadLite,
                    dataProcessor.standRamStorage.partnerIdFlow.value,
                )
            ) {
                is IndexedPayload -> dataProcessor.processElkData(
                    widgetElkData,
                    args.payload,
                    widgetId,
                )
                is ConfigError -> {
                    // On a config error, the type, code and message go to the event tracker before
                    // the widget is flagged as in error.
                    dataProcessor.elkEventTracker.trackEvent(
                        ELKEvents.WidgetErrorELK(
                            widgetElkData.type,
                            args.code,
                            args.message,
                        ),
                    )
                    dataProcessor.elkCustomElementRegistry.setWidgetError(
                        widgetId,
                        true,
                    )
                }
            }
        }
        scope.onComplete()
        // Any captured failure is rethrown only after onComplete has finished.
        result.getOrThrow()
    }
}
