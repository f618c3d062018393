/*
 * Composes the login form of the auth container and routes its traffic both ways. Content gets its
 * own form model and the container's shared model, which it reaches through the local router. A
 * presenter built from both, plus services resolved from Koin, receives the form model's events.
 * On first composition the form model is seeded from the container's flags, and then its events
 * are collected for as long as the composition lives. LoginForm holds no state: every edit,
 * checkbox and button becomes a LoginEvent, and the model decides the next state.
 */
package ru.sylalio.lanmenix.auth.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.auth.LoginEvent
import app.auth.RegistrationScreenState
import app.auth.WarningState
import app.auth4.AuthViewModel
import app.chat.pharmacist.ColorTokens
import app.dalbenex.AuthContainerPresenter
import app.dalbenex.DalbeNexViewModel
import app.dalbenex.TapInputHandler
import app.designsystem.checkbox.LanmenixCheckbox
import app.resources2.StringRes
import app.ui.input.LanmenixTextField
import app.ui2.ButtonColors
import button.AppTextButton
import kotlinx.parcelize.Parcelize
import org.koin.compose.koinInject
import resources.R
import routing.compose.getActivityRouter
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel
import toolbar.AppToolbar

/**
 * The login step of the auth container: phone (or e-mail and password) with the consents, then
 * the SMS code or Sber ID. DalbeNexViewModel holds the form; its effects go to
 * AuthContainerPresenter, which navigates inside the container.
 */
@Parcelize
class RegistrationScreen(
    private val authListener: Boolean,
) : ParcelableScreen {

    /**
     * A constant key, so the navigator sees every instance of this screen as the same one,
     * whatever authListener holds.
     */
    override val key: String
        get() = "RegistrationScreen"

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val router = getLocalRouter()
        // Resolved through the router's navigator, so this model is the one the container's other
        // steps share. The form model below is scoped to this screen alone.
        val containerModel = router.koinNavigatorScreenModel<AuthViewModel>()
        val model = rememberKoinScreenModel<DalbeNexViewModel>()
        val coroutineScope = rememberCoroutineScope()
        // Rebuilt only when the model changes. It captures this composition's coroutine scope, so
        // anything it launches is cancelled when the screen leaves composition.
        val presenter = remember(model) {
            AuthContainerPresenter(
                context = context,
                screenModel = model,
                containerScreenModel = containerModel,
                logger = koinGet(),
                remoteConfig = koinGet(),
                toaster = koinGet(),
                sidLoginService = koinGet(),
                workerActions = koinGet(),
                coroutineScope = coroutineScope,
                router = router,
                showWebViewScreenAction = koinGet(),
            )
        }
        // Each new state from the model recomposes the form.
        val state by model.state.collectAsState()

        // The initial state is dispatched before collecting starts, because collect suspends for
        // as long as the effect lives and nothing placed after it would run.
        LaunchedEffect(model) {
            model.dispatch(
                LoginEvent.PrepareInitialState(
                    isPharmacistChat = containerModel.isChatWithOperator,
                    isNeedToShowCartWarning = containerModel.isCartReferral,
                    isNeedAuthorizationToNotify = containerModel.isSbidInfoVisible,
                )
            )
            // Events whose content comes back null are dropped; every other one is handed to the
            // presenter.
            model.events.collect { event -> event.getContentIfNotHandled()?.let(presenter::dispatch) }
        }

        // Close goes to the activity router rather than the container's local router.
        LoginForm(state, onClose = { getActivityRouter().popTopState() }, onAction = model::dispatch)
    }
}

/**
 * Reads from the global Koin context instead of a composable lookup, so it can be called inside
 * the remember block; the type is inferred from the parameter it fills.
 */
private inline fun <reified T : Any> koinGet(): T = org.koin.core.context.GlobalContext.get().get()

@Composable
private fun LoginForm(
    state: RegistrationScreenState,
    onClose: () -> Unit,
    onAction: (LoginEvent) -> Unit,
) {
    // The whole form scrolls when it is taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorTokens.getColorWhite())
            .verticalScroll(rememberScrollState()),
    ) {
        AppToolbar(title = stringResource(StringRes.authButtonTitle), onHomeClick = onClose)
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Any warning other than NOTHING shows the same hint; which warning it is does not
            // change the text.
            if (state.warningState != WarningState.NOTHING) {
                Text(text = stringResource(StringRes.registrationHint), color = ColorTokens.getColorShadowDark())
            }
            // Email mode swaps the phone field for email and password fields; the consents and
            // buttons below stay the same.
            if (state.isEmailMode) {
                LanmenixTextField(
                    value = state.email,
                    onValueChange = { onAction(LoginEvent.UpdateEmailText(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(StringRes.emailLabel),
                    supportingText = if (state.isEmailError) stringResource(StringRes.emailInvalidError) else null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )
                // The text is masked on screen only; the model still receives the raw input.
                LanmenixTextField(
                    value = state.password,
                    onValueChange = { onAction(LoginEvent.UpdatePasswordText(it)) },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.auth_password_label),
                    isError = state.isPasswordError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    visualTransformation = PasswordVisualTransformation(),
                )
            } else {
                // Besides text edits, taps on the phone field go to a TapInputHandler that can
                // also send events through onAction.
                LanmenixTextField(
                    value = state.phoneModel.phone,
                    onValueChange = { onAction(LoginEvent.UpdatePhoneText(it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(Unit, TapInputHandler(onAction)),
                    label = stringResource(StringRes.phoneLabel),
                    isError = state.isPhoneError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                )
            }
            // Each consent sends one event to toggle it and another for its link. The box shows
            // only the state's flag, so it changes only when the model updates that flag.
            Consent(
                checked = state.isPoliciesAndUserAgreementApproved,
                text = stringResource(StringRes.privacyTermsLink),
                onCheck = { onAction(LoginEvent.OnPoliciesAndUserAgreementChanged) },
                onLink = { onAction(LoginEvent.OnTermOfUseClick) },
            )
            Consent(
                checked = state.isPrivacyAgreementApproved,
                text = stringResource(StringRes.privacyAgreementLink),
                onCheck = { onAction(LoginEvent.OnPrivacyAgreementChanged) },
                onLink = { onAction(LoginEvent.OnPrivacyClick) },
            )
            Consent(
                checked = state.isSubscriptionApproved,
                text = stringResource(StringRes.subscriptionText),
                onCheck = { onAction(LoginEvent.OnSubscriptionCheckboxChanged) },
                onLink = { onAction(LoginEvent.OnSubscriptionTermsClick) },
            )
            // The policy link stands alone and has no checkbox.
            LinkText(stringResource(StringRes.privacyPolicyText)) { onAction(LoginEvent.OnPolicyClick) }
            // The link for OnBranoNexClick only shows when isAutoGarlaVikRegister is set.
            if (state.isAutoGarlaVikRegister) {
                LinkText(stringResource(StringRes.sber_bonuses_title)) { onAction(LoginEvent.OnBranoNexClick) }
            }
            // While loading, the spinner shows and the main and sign-on buttons below are
            // disabled.
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            }
            AppTextButton(
                text = stringResource(StringRes.authButtonTitle),
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.isLoading,
                onClick = {
                    // A tap on the not yet ready button marks the phone field instead.
                    onAction(
                        when {
                            // In email mode LoginByEmail is sent whatever isEnterButtonEnabled
                            // says. In phone mode the SMS code is requested only when the button
                            // counts as enabled. The button itself is disabled only while loading,
                            // so taps in the "not ready" state still reach the model.
                            state.isEmailMode -> LoginEvent.LoginByEmail
                            state.isEnterButtonEnabled -> LoginEvent.GetCodeBySmsButton
                            else -> LoginEvent.OnDisabledEnterClick
                        }
                    )
                },
            )
            // The single sign-on button is shown only in phone mode, and only when the state
            // enables it.
            if (state.isAuthSberIdEnable && !state.isEmailMode) {
                AppTextButton(
                    text = stringResource(R.string.auth_login_by_sber_id),
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonColors.SecondaryColors(),
                    enabled = !state.isLoading,
                    onClick = { onAction(LoginEvent.OnLoginBySberSSO) },
                )
            }
            // Labelled with the other mode, so in email mode it shows the phone label and sends
            // EnterByPhone. Unlike the buttons above, it stays enabled while loading.
            AppTextButton(
                text = stringResource(if (state.isEmailMode) StringRes.phoneLabel else StringRes.authByEmailOption),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonColors.SecondaryColors(),
                onClick = { onAction(if (state.isEmailMode) LoginEvent.EnterByPhone else LoginEvent.EnterByEmail) },
            )
        }
    }
}

@Composable
private fun Consent(checked: Boolean, text: String, onCheck: () -> Unit, onLink: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The checkbox's new value is ignored; the model flips its own flag when it receives the
        // event.
        LanmenixCheckbox(checked = checked, onCheckedChange = { onCheck() })
        LinkText(text, onLink)
    }
}

@Composable
private fun LinkText(text: String, onClick: () -> Unit) {
    // The whole text is one click target, coloured with the success colour.
    Text(text = text, color = ColorTokens.getColorSuccess(), modifier = Modifier.clickable(onClick = onClick))
}
