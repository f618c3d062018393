/*
 * Renders the account-removal sheet and handles its side effects. ScreenContent draws the state
 * and sends user actions to onAction, while two collectors run whenever the lifecycle is at least
 * STARTED. One collector turns the screen model's effects into a toast, an informer on the
 * container's model, a phone-confirmation request, or popping the sheet with a result for the
 * opener under this screen's tag. The other receives the phone-confirmation result and either
 * sends Confirm with the code and current comment or pops the sheet.
 */
package ru.sylalio.lanmenix.profile.compose.removing

import account.removal.RemovingAccountAction
import account.removal.RemovingAccountEffect
import account.removal.RemovingAccountState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.format.ToastHelper
import app.resources2.PluralsRes
import app.resources2.StringRes
import app.ui.common.getQuantityString
import app.ui.compose.observeLifecycle
import app.version.InformerMessage
import cartcontract.Action as CartAction
import kotlinx.coroutines.flow.SharedFlow
import events.EventWrapper
import kotlinx.parcelize.Parcelize
import events.ScreenEvent
import logging.Logger
import app.cart3.CartViewModel as MainContainerScreenModel
import navigation.AuthNavigator
import org.koin.compose.koinInject
import account.removal.ui.SearchViewModel as RemovingAccountScreenModel
import account.removal.ui.ScreenContent
import routing.compose.getActivityRouter
import routing.compose.containerRouter
import routing.getLocalBottomSheetState
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel

/**
 * Экран удаления аккаунта.
 */
@Parcelize
class RemovingAccountScreen(private val tag: String) :
    SingleStateScreen<RemovingAccountState, RemovingAccountAction, RemovingAccountEffect, RemovingAccountScreenModel>() {

    companion object

    @Composable
    override fun RenderState(
        state: RemovingAccountState,
        uiEffect: SharedFlow<EventWrapper<RemovingAccountEffect>?>,
        onAction: (RemovingAccountAction) -> Unit,
    ) {
        val logger: Logger = koinInject()
        val toastHelper: ToastHelper = koinInject()
        val authNavigator: AuthNavigator = koinInject()

        // The container's model comes from containerRouter's navigator, not from this sheet, so
        // the informer is raised outside the sheet that is popped right after it.
        val mainContainerModel: MainContainerScreenModel = containerRouter.koinNavigatorScreenModel()

        val context = LocalContext.current
        // The screen is opened as a bottom sheet (ProfileSettingsScreen), so leaving it pops that sheet.
        val screenRouter = getLocalBottomSheetState()
        // One callback buffer works in both directions. It delivers the confirmation result here
        // and carries this screen's results back to the opener, keyed by a class name plus a key
        // string.
        val resultBuffer = getActivityRouter().callbacks

        // Logs a screen event each time the lifecycle reaches onStart.
        observeLifecycle(onStart = { logger.log(ScreenEvent("RemovingAccountScreen")) })

        // Результат подтверждения телефона: при пустом результате экран закрывается
        val authResultFlow = resultBuffer.getResultFlow<AuthNavigator.ConfirmationResult>(AuthNavigator.ConfirmationResult::class.java.name, "auth_confirmation_result")
        val lifecycleOwner = LocalLifecycleOwner.current
        // The effect below is keyed only on the flow, so reading state directly would keep its
        // first value. The updated-state holder lets the running collector see each recomposed
        // state without restarting.
        val currentState = rememberUpdatedState(state)
        LaunchedEffect(authResultFlow) {
            // Collection is cancelled when the lifecycle drops below STARTED and starts again when
            // it returns, so results are handled only while the screen is started.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                authResultFlow.collect { eventWrapper ->
                    eventWrapper?.getContentIfNotHandled()?.also {
                        // A blank code means phone confirmation returned no code, so the screen
                        // closes instead of sending Confirm. The comment is read from the latest
                        // composed state.
                        if (it.result.isNotBlank()) {
                            onAction(RemovingAccountAction.Confirm(it.result, currentState.value.comment))
                        } else {
                            screenRouter.pop()
                        }
                    }
                }
            }
        }

        // Effects follow the same STARTED rule. The safe calls skip a null wrapper and a wrapper
        // with no content left to take.
        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { eventWrapper ->
                    eventWrapper?.getContentIfNotHandled()?.also {
                        when (it) {
                            is RemovingAccountEffect.ShowError -> {
                                toastHelper.show(msg = context.getString(StringRes.removingAccountErrorMessage))
                            }
                            is RemovingAccountEffect.ShowCodeError -> {
                                // The code is passed both as the count and as the argument. For a
                                // code of 3, the plural form for 3 is picked and 3 is filled into
                                // the text.
                                val message = context.getQuantityString(
                                    PluralsRes.removingAccountInformerMessage,
                                    it.code,
                                    it.code
                                )
                                mainContainerModel.onAction(
                                    CartAction.Show(
                                        message = InformerMessage(
                                            message,
                                            context.getString(StringRes.removingAccountInformerText)
                                        )
                                    )
                                )
                                // The sheet is popped before the result is sent. The key uses the
                                // boxed class name, java.lang.Boolean, not the primitive boolean,
                                // so the opener must listen with that same name and tag.
                                screenRouter.pop()
                                resultBuffer.getResultFlow<Boolean>(Boolean::class.javaObjectType.name, tag).tryEmit(EventWrapper(true))
                            }
                            is RemovingAccountEffect.OpenOrders -> {
                                // This follows the same pattern with a String result. The opener
                                // tells this case apart by the "open_orders" value under its tag.
                                screenRouter.pop()
                                resultBuffer.getResultFlow<String>(String::class.java.name, tag)
                                    .tryEmit(EventWrapper("open_orders"))
                            }
                            is RemovingAccountEffect.Close -> screenRouter.pop()
                            is RemovingAccountEffect.PhoneConfirmation -> {
                                // Requests an SMS check of the given phone. The answer arrives
                                // through the confirmation flow collected above, under
                                // "auth_confirmation_result", not here.
                                authNavigator.showPhoneConfirmation(
                                    phone = it.phone,
                                    mode = AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK
                                )
                            }
                        }
                    }
                }
            }
        }

        ScreenContent(state, onAction)
    }

    /**
     * The screen model is resolved through Koin as the model type declared in the
     * SingleStateScreen type parameters.
     */
    @Composable
    override fun rememberScreenModel(): RemovingAccountScreenModel = rememberKoinScreenModel()
}
