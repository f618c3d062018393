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

            // Only a payload result loads the offer and only a failed load marks the screen
            // shown with its root error; any other result does nothing.
            when (val result = repository.elkRepository.fetchGet(
                nativeElkScreen.orEmpty(),
                reportScreen,
                "android"
            )) {
                is IndexedPayload -> (result.payload as? RootELKResponse)?.let {
                    repository.loadOffer(screenName, parentScreen.orEmpty(), it, source)
                }

                is NetworkException -> {
                    repository.markShown(screenName, parentScreen.orEmpty())
                    RootUiErrorSaver(repository.uiRamStorage as ElkCustomElementRegistry, screenName + parentScreen.orEmpty(), true)()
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
