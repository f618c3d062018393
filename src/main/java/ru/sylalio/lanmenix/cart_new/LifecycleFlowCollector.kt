/*
 * Forwards each new show-cart command's promo code to the screen as NewPromocodeEvent while the
 * owner is resumed.
 */
package ru.sylalio.lanmenix.cart_new

import app.command.ShowCartCommand
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import app.checkout.screen.ScreenEvent

private class LifecycleFlowCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val commandFlow: Flow<ShowCartCommand>,
    private val onEvent: (ScreenEvent) -> Unit
) {
    suspend fun collect() {
        // Restarts collection on every resume, cancels it below RESUMED, and suspends until
        // destruction.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Id dedup resets per restart, so a resume's first command always passes.
            commandFlow
                .distinctUntilChangedBy { cmd -> cmd.id }
                .collectLatest { cmd ->
                    onEvent.invoke(ScreenEvent.NewPromocodeEvent(cmd.promoCode))
                }
        }
    }
}
