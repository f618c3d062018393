/*
 * Hosts the bonus-program registration screen. It logs the screen and loads the profile on each
 * start. It also listens for login confirmation results delivered through the activity router, and
 * turns one-shot view-model effects into navigation, a login prompt, a toast or a web view. Both
 * collectors run only while the lifecycle is at least STARTED, and each event is consumed once
 * through getContentIfNotHandled, so a collector restarting after a stop does not act on an old
 * event again. The screen holds no data of its own, so parceling writes and reads one marker int.
 */
package ru.sylalio.lanmenix.bonuses.registration

import events.ScreenEvent
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.torvolia.BonusesRegistrationAction
import app.torvolia.BonusesRegistrationEffect
import app.torvolia.BonusesRegistrationState
import bonuses.registration.BonusesRegistrationViewModel
import screenmodel.rememberKoinScreenModel
import app.router.DeepLinks
import app.format.ToastHelper
import app.validation.PhoneValidator
import kotlinx.coroutines.flow.SharedFlow
import app.ui.compose.observeLifecycle
import events.EventWrapper
import logging.Logger
import navigation.AuthNavigator
import navigation.WebLauncher
import org.koin.compose.koinInject
import routing.compose.findActivityRouter
import routing.getLocalRouter
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen
import screens.BonusesScreens

class BonusesRegistrationScreen : SingleStateScreen<BonusesRegistrationState, BonusesRegistrationAction, BonusesRegistrationEffect, BonusesRegistrationViewModel>() {

    @Composable
    override fun RenderState(
        state: BonusesRegistrationState,
        uiEffect: SharedFlow<EventWrapper<BonusesRegistrationEffect>?>,
        onAction: (BonusesRegistrationAction) -> Unit
    ) {
        val authNavigator: AuthNavigator = koinInject()
        val webLauncher: WebLauncher = koinInject()
        val logger: Logger = koinInject()
        val router = getLocalRouter()

        // Runs on every start, so the screen event is logged and the profile is loaded again after
        // each return to the foreground.
        observeLifecycle(onStart = {
            logger.log(ScreenEvent("BonusesRegistrationScreen"))
            onAction(BonusesRegistrationAction.LoadProfile)
        })

        // The result flow is looked up by the result class name plus a fixed key, so a result is
        // only received here if it is published under that same pair.
        val confirmationResults = findActivityRouter().callbacks.getResultFlow<AuthNavigator.ConfirmationResult>(
            AuthNavigator.ConfirmationResult::class.java.name,
            "auth_confirmation_result",
        )
        // Shared by both collectors so they pause together when the screen drops below STARTED and
        // resume together when it returns.
        val lifecycleState = Lifecycle.State.STARTED
        val resultsOwner = LocalLifecycleOwner.current
        // Keyed on the flow, so the collection restarts only when a different flow instance is
        // returned on recomposition.
        LaunchedEffect(confirmationResults) {
            resultsOwner.repeatOnLifecycle(lifecycleState) {
                confirmationResults.collect { event ->
                    // Leave the screen when the login was not confirmed
                    event?.getContentIfNotHandled()?.let {
                        // Pops this screen only when the confirmation result is empty, and a
                        // non-empty result leaves the screen in place.
                        if (!it.isNotEmpty()) {
                            findActivityRouter().popTopState()
                        }
                    }
                }
            }
        }

        val effectsOwner = LocalLifecycleOwner.current
        LaunchedEffect(uiEffect) {
            effectsOwner.repeatOnLifecycle(lifecycleState) {
                uiEffect.collect { event ->
                    event?.getContentIfNotHandled()?.let {
                        // Back and LoginRequired act on the activity-level router, while Navigate
                        // pushes onto the router local to this composition.
                        when (it) {
                            is BonusesRegistrationEffect.Back -> findActivityRouter().popTopState()
                            is BonusesRegistrationEffect.LoginRequired -> {
                                // The registration screen is removed before the login flow opens,
                                // so it is not left beneath it. The deep link handed to the login
                                // points at bonus details.
                                findActivityRouter().popTopState()
                                authNavigator.showLoginWithOptions(
                                    loginReferral = LoginReferral.BONUS_PROGRAM,
                                    deepLink = DeepLinks.openBonusDetails()
                                )
                            }
                            is BonusesRegistrationEffect.Navigate -> router.state.push(BonusesScreens.start())
                            is BonusesRegistrationEffect.ShowValidationError ->
                                ToastHelper().show(PhoneValidator.validatePhoneMessage(""))
                            is BonusesRegistrationEffect.LoyaltyProgram -> webLauncher.openUrlInView(router, WebViewURLs.LOYALTY_PROGRAM, "", null, "")
                        }
                    }
                }
            }
        }

        // The fully qualified name is needed because the stateless content composable has the same
        // simple name as this class.
        bonuses.registration.BonusesRegistrationScreen(
            state = state,
            onAction = onAction,
        )
    }

    @Composable
    override fun rememberScreenModel(): BonusesRegistrationViewModel = rememberKoinScreenModel()

    override fun describeContents() = 0

    /**
     * Writes a single marker int that createFromParcel reads back and discards, so the two methods
     * must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BonusesRegistrationScreen> = object : Parcelable.Creator<BonusesRegistrationScreen> {
            override fun createFromParcel(parcel: Parcel): BonusesRegistrationScreen {
                // Consumes the marker written by writeToParcel, keeping the parcel's read position
                // aligned with what was written.
                parcel.readInt()
                return BonusesRegistrationScreen()
            }

            override fun newArray(size: Int): Array<BonusesRegistrationScreen?> = arrayOfNulls(size)
        }
    }
}
