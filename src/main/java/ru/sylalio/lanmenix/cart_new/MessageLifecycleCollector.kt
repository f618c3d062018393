/*
 * Shows cart messages as in-app notifications while the owner's lifecycle is at least the given
 * state, cancelling collection below it and restarting on return. Snack and Dialog are handled
 * alike, and Empty uses fixed resource strings.
 */
package ru.sylalio.lanmenix.cart_new

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import events.EventWrapper
import inappnotification2.InAppNotificationController
import kotlinx.coroutines.flow.Flow
import promo2.CartItem
import app.resources2.StringRes

class MessageLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<EventWrapper<CartItem>?>,
    private val controller: InAppNotificationController,
    private val context: Context
) {
    suspend fun collectMessages() {
        owner.repeatOnLifecycle(state) {
            flow.collect { event ->
                event?.getContentIfNotHandled()?.let { handleMessage(it) }
            }
        }
    }

    private fun handleMessage(event: CartItem) {
        when (event) {
            is CartItem.Snack -> {
                // A message is dropped only when both parts are blank; with title "" and text
                // "Saved" it is still shown, blank title included.
                if (event.title.isNotBlank() || event.text.isNotBlank()) {
                    controller.show(event.title, event.text)
                }
            }

            is CartItem.Dialog -> {
                if (event.title.isNotBlank() || event.text.isNotBlank()) {
                    controller.show(event.title, event.text)
                }
            }

            // Matched by equality rather than type, and carries no text of its own.
            CartItem.Empty -> {
                val title = context.getString(StringRes.empty_title)
                val text = context.getString(StringRes.empty_text)
                controller.show(title, text)
            }
        }
    }
}
