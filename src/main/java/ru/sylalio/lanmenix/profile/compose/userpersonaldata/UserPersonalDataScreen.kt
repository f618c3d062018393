package ru.sylalio.lanmenix.profile.compose.userpersonaldata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import effects.observeLifecycle
import events.EventWrapper
import kotlinx.parcelize.Parcelize
import logging.Logger
import org.koin.compose.koinInject
import personaldata.UserPersonalDataAction
import personaldata.UserPersonalDataResult
import app.personaldata.UserPersonalDataState
import personaldataui.ScreenContent
import profile.personaldata.UserPersonalDataViewModel
import app.profile.screens.ProfileScreenFactory
import routing.getActivityRouter
import routing.getLocalBottomSheetState
import routing.getLocalTabRouter
import screenevents.ScreenEvent
import screenmodel.koinScreenModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen

/**
 * Screen with the user's personal data.
 */
@Parcelize
class UserPersonalDataScreen : SingleStateScreen<UserPersonalDataState, UserPersonalDataAction, UserPersonalDataResult, UserPersonalDataViewModel>() {

    @Composable
    override fun rememberScreenModel(): UserPersonalDataViewModel = koinScreenModel()

    @Composable
    override fun RenderState(
        state: UserPersonalDataState,
        uiEffect: kotlinx.coroutines.flow.SharedFlow<EventWrapper<UserPersonalDataResult>?>,
        onAction: (UserPersonalDataAction) -> Unit,
    ) {
        val logger = koinInject<Logger>()
        val tabRouter = getLocalTabRouter()
        val results = getActivityRouter().results
        val bottomRouter = getLocalBottomSheetState()

        // Logs the screen event each time the screen is entered, not once per composition.
        observeLifecycle(onEnter = { logger.log(ScreenEvent("UserPersonalDataScreen")) })

        // Results are collected only while the screen is at least started
        val openOrdersResults = results.resultFlow<String>("EditUserDataScreen:remove_account")
        val lifecycleState = Lifecycle.State.STARTED
        val openOrdersOwner = LocalLifecycleOwner.current
        // Keyed on the flow so collection restarts only when a different flow instance is
        // returned; repeatOnLifecycle cancels collection below STARTED and relaunches it on
        // return, so results arriving while stopped are not handled here.
        LaunchedEffect(openOrdersResults) {
            openOrdersOwner.repeatOnLifecycle(lifecycleState) {
                openOrdersResults.collect { event ->
                    val screenTag = event?.value ?: return@collect
                    if (screenTag == "open_orders") {
                        tabRouter.navigate(ProfileScreenFactory.createOrdersListScreen())
                    }
                }
            }
        }

        // Reads the same result key as the String flow above but typed as Boolean; each collector
        // only reacts to values matching its own type check (the "open_orders" tag or true).
        val removedResults = results.resultFlow<Boolean>("EditUserDataScreen:remove_account")
        val removedOwner = LocalLifecycleOwner.current
        LaunchedEffect(removedResults) {
            removedOwner.repeatOnLifecycle(lifecycleState) {
                removedResults.collect { event ->
                    if (event?.value == true) tabRouter.pop()
                }
            }
        }

        val effectOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            effectOwner.repeatOnLifecycle(lifecycleState) {
                uiEffect.collect { wrapped ->
                    val result = wrapped?.value ?: return@collect
                    // Success closes this screen; Failure opens the removing-account sheet, which
                    // reports back under the same key collected above.
                    when (result) {
                        is UserPersonalDataResult.Success -> {
                            tabRouter.pop()
                        }

                        is UserPersonalDataResult.Failure -> bottomRouter.push(
                            ProfileScreenFactory.createRemovingAccountScreen(
                                "EditUserDataScreen:remove_account",
                            ),
                        )
                    }
                }
            }
        }

        ScreenContent(state = state, intentHandler = onAction)
    }

    companion object
}
