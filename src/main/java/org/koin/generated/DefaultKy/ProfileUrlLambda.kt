/*
 * Runs a caller block, waits a set delay, then fills a slider widget from the stored profile URL.
 * Presets and the request body load concurrently and are synced only if both parse. A load error
 * is tracked and flags the widget, and a missing URL hides it. Any thrown error is held until
 * onComplete has run, then rethrown.
 */
package org.koin.generated.DefaultKy

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import sid.sdk.elk.utils.events.ELKEvents

 internal suspend fun CoroutineScope.runProfileUrl(
        block: suspend CoroutineScope.() -> Unit,
        onComplete: suspend CoroutineScope.() -> Unit,
        timeoutMillis: Long,
        uploader: ElkSessionManager,
        request: ELKSliderSection, widgetId: String, url: String
    ) {
        // Every Throwable thrown from here on, including coroutine cancellation, is stored in a
        // Result instead of propagating.
        val result = try {
            block()

            // Ждем заданное время перед запросом профиля
            delay(timeoutMillis)

            val elkData = uploader.uiRamStorage.loadElkData()
            val profileUrl = elkData.profileUrl
            if (profileUrl != null) {
                // Both async loads start before either await, so they run in parallel in the
                // calling scope.
                val requestBodyPresetsDeferred = async { loadPresets(uploader, url) }
                val requestBodyDeferred = async { loadRequestBody(uploader, profileUrl, widgetId) }

                val requestByBody = requestBodyDeferred.await()
                val presets = requestBodyPresetsDeferred.await()

                if (presets is ParsedResult && requestByBody is ParsedResult) {
                    uploader.syncElkData(request, presets, requestByBody, widgetId)
                } else {
                    // The presets error takes priority. If neither result is a ConfigError,
                    // nothing is tracked and the widget is not flagged.
                    val error = (presets as? ConfigError)
                        ?: (requestByBody as? ConfigError)
                    error?.let { widgetError ->
                        uploader.eventStorage.trackElementClick(
                            ELKEvents.WidgetErrorELK(
                                "SliderSection",
                                widgetError.code,
                                widgetError.message
                            )
                        )
                        uploader.uiRamStorage.setWidgetError(widgetId, true)
                    }
                }
            } else {
                Log.e(
                    "WidgetELK",
                    "Не инициализирован profile url в методе SID.Initializer.initialize()"
                )
                // скрываем виджет
                uploader.uiRamStorage.hideWidget(widgetId, isCleanUp = false)
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)

        }
        // Runs after success and after a caught failure alike, but outside the try.
        onComplete()
        // Rethrows the stored failure, or returns Unit on success.
        result.getOrThrow()
    }
