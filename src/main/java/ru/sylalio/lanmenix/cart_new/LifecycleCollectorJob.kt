package ru.sylalio.lanmenix.cart_new

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import command.ScrollToLinkedItemsCommand
import inappnotification2.InAppNotificationController
import kotlinx.coroutines.flow.Flow

/**
 * Holds what is needed to build a ValvabexNavigationLauncher each time the owner's lifecycle
 * reaches the given state.
 */
class LifecycleCollectorJob(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val handler: (ScrollToLinkedItemsCommand) -> Unit,
    private val controller: InAppNotificationController,
    private val context: Context
) {
    suspend fun collectJobs() {
        // Suspends until the owner is destroyed; the block is cancelled below state and rerun on
        // each return to it.
        owner.repeatOnLifecycle(state) {
            ValvabexNavigationLauncher(flow, handler, controller, context)
        }
    }
}
