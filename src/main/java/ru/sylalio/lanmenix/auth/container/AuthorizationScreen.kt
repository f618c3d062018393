/*
 * Shows a blank white full-screen box, hands the IncomingAuth it was built with to the
 * navigator-scoped auth model, then swaps itself on the router for an auth step chosen from the
 * model state. The dispatch and the swap run once, in that order, inside one launched effect, so
 * the state is read only after dispatch has returned. The step depends only on the phone
 * confirmation mode and, for the SMS step, on the phone held in a PhoneConfirmation auth state.
 */
package ru.sylalio.lanmenix.auth.container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.chat.pharmacist.ColorTokens
import auth.screens.AuthScreenFactory
import kotlinx.parcelize.Parcelize
import navigation.compose.Screen
import routing.getLocalRouter
import app.auth4.AuthViewModel as AuthContainerScreenModel
import ru.sylalio.lanmenix.auth.model.AuthContainerState
import ru.sylalio.lanmenix.auth.model.AuthState
import ru.sylalio.lanmenix.auth.model.IncomingAuth
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.koinNavigatorScreenModel
import sync.SyncAction

/**
 * Контейнерный экран авторизации: передаёт [IncomingAuth] в модель экрана
 * и открывает в роутере шаг, соответствующий режиму подтверждения телефона.
 */
@Parcelize
class AuthorizationScreen(
    private val incomingAuth: IncomingAuth,
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val router = getLocalRouter()
        val model = router.koinNavigatorScreenModel<AuthContainerScreenModel>()

        Box(modifier = Modifier.fillMaxSize().background(ColorTokens.colorWhite))

        // Keyed on Unit, so recomposition does not repeat the dispatch or the router change.
        LaunchedEffect(Unit) {
            model.dispatch(
                SyncAction.AuthReceived(
                    auth = incomingAuth
                )
            )

            // Reads the state value once; later changes to the model state do not change the
            // screen chosen here.
            router.state.replaceTop(model.state.value.toViewState())
        }
    }

    private fun AuthContainerState.toViewState(): Screen = when {
        authPhoneConfirmationMode != AuthModulePhoneConfirmationMode.AUTHORIZATION -> {
            // Any auth state other than PhoneConfirmation gives an empty phone, which is still
            // passed on to the SMS step.
            val phone = (authState as? AuthState.PhoneConfirmation)?.phone ?: ""
            when (authPhoneConfirmationMode) {
                AuthModulePhoneConfirmationMode.PHONE_MODIFICATION -> AuthScreenFactory.createRegistrationScreen(authListener = false)
                // Example: PHONE_SMS_CHECK with a PhoneConfirmation state opens the SMS screen
                // with that phone and the mode string "PHONE_SMS_CHECK"; AUTHORIZATION,
                // PHONE_MODIFICATION and every other mode open the registration screen with
                // authListener false.
                AuthModulePhoneConfirmationMode.PHONE_SMS_CHECK -> AuthScreenFactory.createSmsConfirmationScreen(
                    phone = phone,
                    confirmationMode = authPhoneConfirmationMode.name
                )
                else -> AuthScreenFactory.createRegistrationScreen(authListener = false)
            }
        }
        else -> AuthScreenFactory.createRegistrationScreen(authListener = false)
    }
}
