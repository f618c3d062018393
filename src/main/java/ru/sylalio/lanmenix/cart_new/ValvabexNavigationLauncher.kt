package ru.sylalio.lanmenix.cart_new

import android.content.Context
import events.EventWrapper
import cart.pickup.block.SelectionResult
import inappnotification2.InAppNotificationController
import kotlinx.coroutines.flow.Flow

/**
 * Feeds a selection result flow into a ValvabexNavigationCollector. There is no lifecycle gating
 * here, so the caller's scope decides how long collection runs.
 */
internal class ValvabexNavigationLauncher(
    private val flow: Flow<EventWrapper<SelectionResult>?>,
    private val onAction: (ValvabexAction) -> Unit,
    private val notificationController: InAppNotificationController,
    private val context: Context
) {
    suspend fun collectNavigation() {
        flow.collect(ValvabexNavigationCollector(onAction, notificationController, context))
    }
}
