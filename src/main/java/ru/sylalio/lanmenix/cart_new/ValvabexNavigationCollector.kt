/*
 * Maps each selection result to a screen action or an error notice: an empty result closes the
 * selection, a loaded one opens it with its value, and the defaults case shows a failure message
 * with an icon. Actions leave through the onAction callback, not through state held here.
 */
package ru.sylalio.lanmenix.cart_new

import android.content.Context
import app.checkout.screen.CloseSelection
import app.checkout.screen.OpenSelection
import events.EventWrapper
import app.resources2.DrawableIds
import app.resources2.StringRes
import cart.pickup.block.ResultDefaults
import cart.pickup.block.SelectionResult
import inappnotification2.InAppNotificationController
import kotlinx.coroutines.flow.FlowCollector

internal class ValvabexNavigationCollector(
    private val onAction: (ValvabexAction) -> Unit,
    private val notificationController: InAppNotificationController,
    private val context: Context
) : FlowCollector<EventWrapper<SelectionResult>?> {

    override suspend fun emit(value: EventWrapper<SelectionResult>?) {
        handleState(value)
    }

    /**
     * A null wrapper, or one already handled, is skipped. Unlike the effect collector, this one does
     * not suspend.
     */
    private fun handleState(h: EventWrapper<SelectionResult>?) {
        h?.getContentIfNotHandled()?.let { it ->
            when (it) {
                SelectionResult.Empty -> {
                    onAction(CloseSelection)
                }

                is SelectionResult.Loaded -> {
                    onAction(OpenSelection(it.value))
                }

                // Unlike the other branches, this one reports through notificationController with
                // a resource string instead of calling onAction.
                ResultDefaults -> {
                    val s = context.getString(StringRes.selectionFailedMessage)
                    notificationController.show(s, iconRes = DrawableIds.selectionFailedIcon)
                }
            }
        }
    }
}
