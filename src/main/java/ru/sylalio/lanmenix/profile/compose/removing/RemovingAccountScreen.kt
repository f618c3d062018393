package ru.sylalio.lanmenix.profile.compose.removing

import accountremoval.RemovingAccountAction
import accountremoval.RemovingAccountEffect
import account.removal.RemovingAccountState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import containeraction.CartAction
import kotlinx.coroutines.flow.SharedFlow
import events.EventWrapper
import kotlinx.parcelize.Parcelize
import events.ScreenEvent
import logging.Logger
import maincontainer.MainContainerScreenModel
import navigation.AuthNavigator
import org.koin.compose.koinInject
import removingaccount.RemovingAccountScreenModel
import removingaccount.ScreenContent
import routing.compose.getActivityRouter
import routing.compose.getContainerRouter
import routing.compose.getLocalRouter
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screenmodel.koinRouterScreenModel
import screenmodel.koinScreenModel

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

        val mainContainerModel: MainContainerScreenModel = getContainerRouter().koinRouterScreenModel()

        val context = LocalContext.current
        val screenRouter = getLocalRouter().router
        val resultBuffer = getActivityRouter().resultBuffer

        observeLifecycle(onStart = { logger.log(ScreenEvent("RemovingAccountScreen")) })

        // Результат подтверждения телефона: при пустом результате экран закрывается
        val authResultFlow = resultBuffer.getResultFlow(AuthNavigator.AuthResult::class.java.name, "auth_confirmation_result")
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the flow object, so collection restarts only if resultBuffer hands back a
        // different flow. repeatOnLifecycle stops collecting below STARTED, so a result that
        // arrives while the screen is stopped is handled when it is started again.
        LaunchedEffect(authResultFlow) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                authResultFlow.collect { eventWrapper ->
                    (eventWrapper?.getContentIfNotHandled() as AuthNavigator.AuthResult?)?.also {
                        // A blank code means phone confirmation returned no code, so the screen
                        // closes instead of sending Confirm. The comment is read from the state
                        // captured by this composition.
                        if (it.result.isNotBlank()) {
                            onAction(RemovingAccountAction.Confirm(it.result, state.comment))
                        } else {
                            screenRouter.exit()
                        }
                    }
                }
            }
        }

        LaunchedEffect(uiEffect) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEffect.collect { eventWrapper ->
                    eventWrapper?.getContentIfNotHandled()?.also {
                        when (it) {
                            is RemovingAccountEffect.ShowError -> {
                                toastHelper.show(message = context.getString(StringRes.removingAccountErrorMessage))
                            }
                            is RemovingAccountEffect.ShowCodeError -> {
                                // it.code is passed both as the plural quantity and as the format
                                // argument, so the plural form matches the number shown.
                                val message = context.getQuantityString(
                                    PluralsRes.removingAccountInformerMessage,
                                    it.code,
                                    it.code
                                )
                                // The informer goes through the main container model, not this
                                // screen, so it stays visible after the exit below.
                                mainContainerModel.onAction(
                                    CartAction.ShowInformer(
                                        message = InformerMessage(
                                            message,
                                            context.getString(StringRes.removingAccountInformerText)
                                        )
                                    )
                                )
                                // The screen exits first, then true is posted under this screen's
                                // tag so the caller that opened it with that tag can react.
                                screenRouter.exit()
                                resultBuffer.getResultFlow(Boolean::class.javaObjectType.name, tag).c(EventWrapper(true))
                            }
                            is RemovingAccountEffect.OpenOrders -> {
                                screenRouter.exit()
                                // The caller tells the two results apart by type under the same
                                // tag: Boolean after ShowCodeError, String "open_orders" here.
                                resultBuffer.getResultFlow(String::class.java.name, tag)
                                    .c(EventWrapper("open_orders"))
                            }
                            is RemovingAccountEffect.PhoneConfirmation -> {
                                // The code from this check comes back through authResultFlow
                                // above.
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

    @Composable
    override fun rememberScreenModel(): RemovingAccountScreenModel = koinScreenModel()
}
