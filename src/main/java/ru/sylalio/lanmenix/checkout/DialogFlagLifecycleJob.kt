/*
 * Ties dialog-flag collection to the owner's lifecycle: repeatOnLifecycle starts a fresh
 * collecting job each time the owner reaches RESUMED and cancels it when the owner falls below
 * that state.
 */
package ru.sylalio.lanmenix.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import events.EventWrapper
import kotlinx.coroutines.flow.Flow

internal class DialogFlagLifecycleJob(
    private val owner: LifecycleOwner,
    private val flow: Flow<EventWrapper<*>?>,
    private val fragment: CheckoutOrderFragment,
) {
    suspend fun execute(): Unit =
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            DialogFlagFlowCollectingJob(flow, fragment).execute()
        }
}
