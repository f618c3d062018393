/*
 * Shows the aid kit list and turns the screen model's one-shot effects into navigation.
 * RenderState draws the content from the current state and sends user actions to the model through
 * onAction. It also collects the effect flow while the lifecycle is at least STARTED. Each effect
 * is handled once through its EventWrapper. It then either pushes or pops a screen on the current
 * tab's router, or runs a command that switches the main tabs.
 */
package ru.sylalio.lanmenix.aidkit.list

import aidkitmvi.ListAidKitAction
import aidkitmvi.ListAidKitEffect
import aidkit3.ListAidKitState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import commands.OfferClickListener
import app.command.ShowTabOnMainCommand
import composeeffects.ObserveLifecycle
import event.EventWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.parcelize.Parcelize
import events.ScreenEvent
import logging.Logger
import aidkit.navigation.ScreenFactory
import org.koin.compose.koinInject
import app.router.CommandRouter
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.koinScreenModel
import app.navigation.tab.TabRouter
import navigation.currentRouter as getLocalTabRouter

@Parcelize
internal class ListAidKitScreen : SingleStateScreen<ListAidKitState, ListAidKitAction, ListAidKitEffect, ListAidKitScreenModel>() {
    @Composable
    override fun rememberScreenModel(): ListAidKitScreenModel = koinScreenModel()

    @Composable
    @Suppress("LongMethod", "ComplexMethod")
    override fun RenderState(
        state: ListAidKitState,
        uiEffect: SharedFlow<EventWrapper<ListAidKitEffect>?>,
        onAction: (ListAidKitAction) -> Unit,
    ) {
        val lifecycle = LocalLifecycleOwner.current

        val logger = koinInject<Logger>()
        val commandRouter = koinInject<CommandRouter>()

        // The router of the tab hosting this screen, so pushes and pops stay within that tab.
        val tabRouter = getLocalTabRouter()

        // Logs a screen event before asking the model to go back. This function and openCatalogue
        // are handed to ObserveLifecycle as its callbacks.
        fun popToCatalogue() {
            logger.log(ScreenEvent("ListAidKitScreen"))
            onAction(ListAidKitAction.Back)
        }
        fun openCatalogue() {
            onAction(ListAidKitAction.Catalogue)
        }
        ObserveLifecycle(popToCatalogue = ::popToCatalogue, onOpenCatalogue = ::openCatalogue)

        // Keyed on uiEffect, so a new flow restarts collection. repeatOnLifecycle cancels
        // collection when the screen drops below STARTED and starts it again on return, so nothing
        // is collected while stopped.
        LaunchedEffect(uiEffect) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each restart builds a new collector, holding the routers captured in this
                // composition.
                uiEffect.collect(EffectCollector(tabRouter, commandRouter))
            }
        }

        AidKitListContent(state = state, onAction = onAction)
    }

    /**
     * Maps each effect either to a call on the tab router or to a command on the command router.
     */
    private class EffectCollector(private val tabRouter: TabRouter, private val commandRouter: CommandRouter) : FlowCollector<EventWrapper<ListAidKitEffect>?> {
        override suspend fun emit(value: EventWrapper<ListAidKitEffect>?) {
            // A null wrapper, or one whose content was already taken, is skipped.
            value?.getContentIfNotHandled()?.let { effect ->
                when (effect) {
                    is ListAidKitEffect.OpenLink -> tabRouter.push(ScreenFactory.getScreenFromLink(effect.link))
                    // A kit of the list opens on this tab; a dismissed list goes back.
                    is ListAidKitEffect.OpenItem -> tabRouter.push(ScreenFactory.aidKitScreen(effect.itemId))
                    ListAidKitEffect.Closed -> tabRouter.pop()

                    // Switches the main screen to the profile tab. It passes a follow-up listener
                    // that names the catalogue tab and the aid kit catalogue source.
                    ListAidKitEffect.OpenCatalogue -> commandRouter.execute(
                        ShowTabOnMainCommand(
                            ShowTabOnMainCommand.Tab.PROFILE,
                            next = OfferClickListener(false, ShowTabOnMainCommand.Tab.CATALOGUE, Source.AID_KIT_CATALOGUE.screen),
                        ),
                    )
                }
            }
        }
    }
}
