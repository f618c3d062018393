/*
 * Routes authentication events from the login UI to web views, toasts, the SberID flow, pushed
 * screens, background workers and the container view model. At construction it starts collecting
 * the container state in the given coroutine scope, so deep-link handling runs for as long as that
 * scope is alive. Each state carrying a matching OAuth or SSO deep link is turned into a
 * login-screen event. Dispatched AuthEvents are split by type: URLs open through the WebLauncher,
 * and SMS and sync screens are pushed onto the router stack. Successful logins and ended syncs
 * send SyncAction.Finished to the container view model.
 */
package app.dalbenex

import android.content.Context
import app.auth.AuthEvent
import app.auth.LoginEvent
import app.auth4.AuthViewModel
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import deeplink.DeepLinkPath
import app.screen3.DeepLinkAction
import app.flow3.EventBusResult
import app.flow3.EventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.router.RouterState
import app.resources2.StringRes
import ru.sylalio.lanmenix.auth.model.AuthState
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import auth.screens.AuthScreenFactory
import auth.session.SidProfileActions
import app.auth2.AuthenticationResult
import app.auth2.SidAuthFailure
import app.auth2.SidAuthSuccess
import sync.SyncAction
import app.format.ToastHelper
import navigation.WebLauncher
import worker.WorkerActions

class AuthContainerPresenter(
    private val context: Context,
    private val screenModel: DalbeNexViewModel,
    private val containerScreenModel: AuthViewModel,
    private val logger: Logger,
    private val remoteConfig: RemoteConfig,
    private val toaster: ToastHelper,
    private val sidLoginService: SidProfileActions,
    private val workerActions: WorkerActions,
    private val coroutineScope: CoroutineScope,
    private val router: RouterState,
    private val showWebViewScreenAction: WebLauncher,
) {
    init {
        // Forwards deep-link driven authorization from the container state to the login screen
        coroutineScope.launch {
            // Only states whose authState is UserAuthorization are looked at; every other state is
            // ignored.
            containerScreenModel.state.collect { state ->
                val auth = state.authState
                if (auth is AuthState.UserAuthorization) {
                    val oauthDeepLink = auth.oauthDeepLink
                    // The OAuth link is checked first. The authDeepLink action is consulted only
                    // when the OAuth link is null or its path is not OAUTH_SBER.
                    if (oauthDeepLink?.info?.path == DeepLinkPath.OAUTH_SBER) {
                        screenModel.dispatch(LoginEvent.OnLoginBySberResult(oauthDeepLink))
                    } else {
                        val authLinkAction = auth.authDeepLink?.info?.action
                        if (isSberIdAuth(authLinkAction)) {
                            screenModel.dispatch(LoginEvent.OnLoginBySberSSO)
                        }
                    }
                }
            }
        }
    }

    fun dispatch(event: AuthEvent) {
        when (event) {
            is AuthEvent.NavigateToWebView -> {
                showWebViewScreenAction.openUrlInView(router, event.webViewUrl, "", null, "")
            }

            is AuthEvent.ShowBranoNex -> {
                // The remote-config flag chooses between the event's own URL, opened with
                // openPage, and the fixed LEGAL_BONUS_PROGRAM page.
                if (remoteConfig.getBoolean(
                        RemoteConfigKey.RC_IS_AUTO_REGISTER_GARLAVIK_TO_OAUTH
                    )) {
                    showWebViewScreenAction.openPage(router, event.garlaVikUrl, null, "")
                } else {
                    showWebViewScreenAction.openUrlInView(router, WebViewURLs.LEGAL_BONUS_PROGRAM, "", null, "")
                }
            }

            is AuthEvent.OnError -> {
                toaster.show(event.error)
            }

            is AuthEvent.SyncEvent -> {
                handleAuthResult(event)
            }

            is AuthEvent.RequestCodeEvent -> {
                openScreen(phone = event.phone, isFlag = event.flag)
            }

            is AuthEvent.AuthBySber -> {
                // The SberID flow starts with the phone currently held in the login screen model's
                // state, not a value from the event.
                sidLoginService.startFlow(
                    context,
                    screenModel.currentState().phoneModel.phone,
                )
            }

            is AuthEvent.SidAuthenticationResult -> {
                handleSidLoginResult(event.result)
            }

            is AuthEvent.OnAuthEmailResult -> {
                handleSmsResult(event.isSuccess, event.errorMessage)
            }
        }
    }

    /**
     * Returns true for exactly three actions; a null action gives false.
     */
    private fun isSberIdAuth(action: DeepLinkAction?): Boolean {
        return action == DeepLinkAction.AUTH_BY_SBER_ID ||
                action == DeepLinkAction.AUTH_BY_SBER_ID_APP ||
                action == DeepLinkAction.GREEN_DAY_AUTH
    }

    /**
     * The flag is passed on as the SMS screen's authListener argument.
     */
    private fun openScreen(phone: String, isFlag: Boolean) {
        router.state.push(
            AuthScreenFactory.createSmsConfirmationScreen(
                phone = phone,
                authListener = isFlag
            )
        )
    }

    private fun handleAuthResult(event: AuthEvent.SyncEvent) {
        when (event) {
            is AuthEvent.SyncEvent.SyncData -> {
                router.state.push(
                    AuthScreenFactory.createSyncAccountScreen(
                        savingsBankUser = event.data,
                        authListener = event.isFirstFlag,
                        hideSkip = event.isSecondFlag
                    )
                )
            }

            // Completion and failure end the same way: the container is told sync finished and a
            // Login result is posted on the event bus.
            AuthEvent.SyncEvent.SyncComplete -> {
                containerScreenModel.dispatch(SyncAction.Finished)
                EventScope.postEvent(EventBusResult.Login)
            }

            is AuthEvent.SyncEvent.SyncFailure -> {
                // A null error is not logged, but the flow still finishes below.
                event.error?.let { error ->
                    logger.log(LogErrorType.CustomError(error.toString()))
                }
                containerScreenModel.dispatch(SyncAction.Finished)
                EventScope.postEvent(EventBusResult.Login)
            }
        }
    }

    private fun handleSmsResult(isSuccess: Boolean, message: String) {
        if (isSuccess) {
            containerScreenModel.dispatch(SyncAction.Finished)
            workerActions.start(true)
        } else {
            // A blank message, such as "   ", is replaced by the default error string resource.
            toaster.show(message.ifBlank { context.getString(StringRes.default_error) })
        }
    }

    /**
     * A SberID failure falls back to requesting an SMS code. A success ends the same way as a
     * successful email result: it finishes the container flow and starts workers with true.
     */
    private fun handleSidLoginResult(result: AuthenticationResult) {
        when (result) {
            is SidAuthFailure -> {
                screenModel.dispatch(LoginEvent.RequestLoginCode)
            }

            is SidAuthSuccess -> {
                containerScreenModel.dispatch(SyncAction.Finished)
                workerActions.start(true)
            }
        }
    }
}
