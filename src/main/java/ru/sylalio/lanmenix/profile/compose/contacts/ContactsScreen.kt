/*
 * Shows the contacts screen and turns its one-shot effects into Android intents. The view model
 * comes from Koin, a screen event is logged on create, and each wrapped effect is consumed once
 * and started as a view or dial activity. Rendering goes to ComposeContactsScreen, which gets only
 * the Telegram flag and sends user events back through onAction.
 */
package ru.sylalio.lanmenix.profile.compose.contacts

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.contacts.ComposeContactsScreen
import app.contacts.ContactsViewModel
import app.contact.actions.ContactEffect
import app.contact.actions.ContactEvent
import app.contact.actions.ContactsState
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.parcelize.Parcelize
import events.ScreenEvent
import logging.Logger
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import app.ui.compose.ComposeEffects
import screenmodel.rememberKoinScreenModel

@Parcelize
class ContactsScreen : SingleStateScreen<ContactsState, ContactEvent, ContactEffect, ContactsViewModel>() {

    @Composable
    override fun rememberScreenModel(): ContactsViewModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(
        state: ContactsState,
        uiEffect: SharedFlow<EventWrapper<ContactEffect>?>,
        onAction: (ContactEvent) -> Unit
    ) {
        val logger = koinInject<Logger>()
        val context = LocalContext.current

        // The screen event is logged from the onCreate callback, not from the composable body,
        // which can run again on every recomposition.
        ComposeEffects.observeLifecycle(onCreate = {
            logger.log(ScreenEvent("ContactsScreen"))
        })

        val lifecycleOwner = LocalLifecycleOwner.current
        // One-shot UI effects are handled only while the screen is at least started
        LaunchedEffect(uiEffect) {
            // The collection is cancelled when the lifecycle drops below STARTED and restarted
            // when it returns to STARTED.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null wrapper, or a null result from consume(), is skipped, so nothing is
                // launched for it.
                uiEffect.collect { event ->
                    event?.consume()?.let { action ->
                        when (action) {
                            is ContactEffect.OpenUrl -> {
                                // Site, Telegram and VK links all go through the same
                                // ACTION_VIEW intent.
                                context.launchUrl(action.url)
                            }

                            is ContactEffect.OpenTelegram -> {
                                context.launchUrl(action.url)
                            }

                            is ContactEffect.OpenVk -> {
                                context.launchUrl(action.url)
                            }

                            is ContactEffect.DialPhone -> {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call.
                                context.startActivity(
                                    Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", action.phone, null))
                                )
                            }
                        }
                    }
                }
            }
        }

        // Only isTelegramAvailable is passed to the UI. No other field of the state reaches it.
        ComposeContactsScreen(state = state.isTelegramAvailable, onEvent = onAction)
    }

    /**
     * The URL goes to whichever app handles ACTION_VIEW for its scheme.
     */
    private fun Context.launchUrl(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
