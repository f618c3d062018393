/*
 * Collects a Flow of Localized values into a FormCollectBlock built from formHolder, only while
 * the OTP screen is at least in minState.
 */
package app.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Хэлпер для сбора flow с учётом лайфсайкла
 */
internal suspend fun ViewLifecycleCollector(
    screen: OtpScreen,
    minState: Lifecycle.State,
    flow: Flow<Localized>,
    formHolder: ErrorHandler,
) = screen.repeatOnLifecycle(minState) {
    // The collection restarts whenever the screen re-enters minState.
    flow.collect(collector = FormCollectBlock<Unit>(formHolder))
}
