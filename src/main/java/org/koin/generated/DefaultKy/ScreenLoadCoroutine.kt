package org.koin.generated.DefaultKy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ScreenLoadCoroutine(
    private val action: suspend CoroutineScope.() -> Unit,
    private val onFinished: suspend CoroutineScope.() -> Unit,
    private val timeoutMs: Long,
    private val repository: OfferChipRepository,
    private val screenName: String,
    private val parentScreen: String?,
    private val source: ELKRootType
) {
    suspend fun run(scope: CoroutineScope) {
        var error: Throwable? = null
        try {
            // Runs before the delay, so it always happens first even when a later step fails.
            onFinished.invoke(scope)
            delay(timeoutMs)

            // The root screen marker is not sent as a screen name
            val nativeElkScreen = if (screenName == "!ITS_ELK_ROOT_SCREEN!") {
                null
            } else {
                screenName
            }

            val reportScreen = if (source == ELKRootType.NATIVE) {
                screenName
            } else {
                null
            }

            // Only a payload result loads the offer and only a config error marks the screen
            // shown; any other result does nothing.
            when (val result = repository.elkRepository.getSetting(
                nativeElkScreen,
                reportScreen,
                parentScreen
            )) {
                is IndexedPayload -> {
                    repository.loadOffer(
                        screenName = screenName,
                        parentScreen = parentScreen,
                        response = result.payload,
                        source = source
                    )
                }

                is ConfigError -> {
                    repository.markShown(screenName, parentScreen)
                }

                else -> {}
            }
        } catch (th: Throwable) {
            error = th
        }
        // Runs whether or not the load succeeded; any caught error is rethrown only after it.
        action.invoke(scope)
        error?.also { throw it }
    }
}
