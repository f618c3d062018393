/*
 * A Koin-provided view model drives this parcelable screen, which renders ScreenContent with the
 * current state and forwards user actions back through onAction. Alongside the UI, it collects
 * three flows: a String result and a Boolean result from the activity router's callbacks, and the
 * view model's one-shot UI effects. Each collector runs inside repeatOnLifecycle(STARTED), so it
 * is cancelled when the screen stops and restarted when it starts again. The string "open_orders"
 * opens the orders list and a true result pops the screen. ShowSuccess pops the screen, while
 * ShowError opens the removing-account bottom sheet under the same tag the result flows use.
 */
package ru.sylalio.lanmenix.profile.compose.userpersonaldata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.ui.compose.observeLifecycle
import events.EventWrapper
import kotlinx.parcelize.Parcelize
import logging.Logger
import org.koin.compose.koinInject
import app.personaldata.UserPersonalDataAction
import app.personaldata.UserPersonalDataEvent
import app.personaldata.UserPersonalDataState
import profile.personaldata.ScreenContent
import profile.personaldata.UserPersonalDataViewModel
import app.profile.screens.ProfileScreenFactory
import routing.compose.getActivityRouter
import routing.compose.getTabRouter
import routing.getLocalBottomSheetState
import events.ScreenEvent
import screenmodel.rememberKoinScreenModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen

/**
 * Screen with the user's personal data.
 */
@Parcelize
class UserPersonalDataScreen : SingleStateScreen<UserPersonalDataState, UserPersonalDataAction, UserPersonalDataEvent, UserPersonalDataViewModel>() {

    @Composable
    override fun rememberScreenModel(): UserPersonalDataViewModel = rememberKoinScreenModel()

    @Composable
    override fun RenderState(
        state: UserPersonalDataState,
        uiEffect: kotlinx.coroutines.flow.SharedFlow<EventWrapper<UserPersonalDataEvent>?>,
        onAction: (UserPersonalDataAction) -> Unit,
    ) {
        // These helpers are looked up on every composition rather than held as fields of the
        // parcelable screen.
        val logger = koinInject<Logger>()
        val tabRouter = getTabRouter()
        val results = getActivityRouter().callbacks
        val bottomRouter = getLocalBottomSheetState()

        // This logs the screen event on each start, not only on first display.
        observeLifecycle(onStart = { logger.log(ScreenEvent("UserPersonalDataScreen")) })

        // Results are collected only while the screen is at least started
        val openOrdersResults = results.getResultFlow<String>(String::class.java.name, "EditUserDataScreen:remove_account")
        val lifecycleState = Lifecycle.State.STARTED
        val openOrdersOwner = LocalLifecycleOwner.current
        // Keying on the flow restarts the collector if a different flow instance is returned.
        LaunchedEffect(openOrdersResults) {
            openOrdersOwner.repeatOnLifecycle(lifecycleState) {
                openOrdersResults.collect { event ->
                    val screenTag = event.getContentIfNotHandled() ?: return@collect
                    // Any other string arrives and is ignored.
                    if (screenTag == "open_orders") {
                        tabRouter.push(ProfileScreenFactory.createOrdersListScreen())
                    }
                }
            }
        }

        // javaObjectType yields the boxed java.lang.Boolean name rather than the primitive boolean
        // name.
        val removedResults = results.getResultFlow<Boolean>(Boolean::class.javaObjectType.name, "EditUserDataScreen:remove_account")
        val removedOwner = LocalLifecycleOwner.current
        LaunchedEffect(removedResults) {
            removedOwner.repeatOnLifecycle(lifecycleState) {
                removedResults.collect { event ->
                    if (event.getContentIfNotHandled() == true) tabRouter.pop()
                }
            }
        }

        val effectOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            effectOwner.repeatOnLifecycle(lifecycleState) {
                uiEffect.collect { wrapped ->
                    val result = wrapped?.getContentIfNotHandled() ?: return@collect
                    when (result) {
                        UserPersonalDataEvent.ShowSuccess -> {
                            tabRouter.pop()
                        }

                        // The sheet receives the same tag the two result flows listen on.
                        UserPersonalDataEvent.ShowError -> bottomRouter.push(
                            ProfileScreenFactory.createRemovingAccountScreen(
                                "EditUserDataScreen:remove_account",
                            ),
                        )
                    }
                }
            }
        }

        ScreenContent(state = state, onAction = onAction)
    }

    /**
     * The companion object is empty.
     */
    companion object
}
