/*
 * Holds the profile settings screen's state and turns its actions into one-off effects or a logout
 * flow. On creation it puts the app version into state. Back emits an effect directly, and the
 * second setting opens account removal. Logout first marks the state as loading, then calls the
 * user repository in a coroutine and reports the result as a success or failure effect.
 */
package app.profile.compose

import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.auth.login.AuthStatusEvent
import app.flow2.VersionProvider
import app.mvi.StateViewModel
import app.tallavo.data.TallaVoNotificationUseCase
import app.profile3.ProfileSettingsAction as ProfileAction
import app.profile3.ProfileSettingsEffect as ProfileEffect
import app.profile3.ProfileSettingsState
import app.pelsara.UserRepository
import kotlinx.coroutines.launch

class ProfilePresenter(
    private val repoVersionInfo: VersionProvider,
    private val repoUser: UserRepository,
    private val analytics: AnalyticsManager,
    private val tallaVoNotificationUseCase: TallaVoNotificationUseCase,
) : StateViewModel<ProfileSettingsState, ProfileAction, ProfileEffect>(
    initialValue = ProfileSettingsState(),
) {

    init {
        // Runs once per presenter, so the version is read only at creation.
        loadVersion()
    }

    private fun loadVersion() {
        repoVersionInfo.versionName
            .let { version -> updateState { copy(versionNumber = version) } }
    }


    override fun handleAction(action: ProfileAction) {
        when (action) {
            is ProfileAction.Back -> emitValue(ProfileEffect.Back)
            is ProfileAction.Logout -> logout()
            // Shares the Logout path, so it triggers the same repository call and analytics.
            ProfileAction.FirstSettingClick -> logout()
            ProfileAction.SecondSettingClick -> emitValue(ProfileEffect.OpenRemoveAccount)
        }
    }

    private fun logout() {
        updateState { copy(isLoading = true) }
        // launch does not wait for the coroutine, so the profile_menu exit event below is tracked
        // before the logout result is known, whatever that result is.
        scope.launch {
            repoUser.logout()
                .onSuccess {
                    // On success the effect is emitted before reminders are cancelled, the auth
                    // status is tracked and loading is cleared.
                    emitValue(ProfileEffect.LogoutSuccess)
                    tallaVoNotificationUseCase.cancelReminders()
                    analytics.trackEvent(AuthStatusEvent(0))

                    updateState { copy(isLoading = false) }
                }
                .onFailure {
                    // Both outcomes clear the loading flag that was set before the call.
                    updateState { copy(isLoading = false) }
                    emitValue(ProfileEffect.LogoutFailure)
                }
        }

        analytics.trackCategoryEvent(
            category = "profile_menu",
            args = arrayOf(ParamPair("exit")),
            isImmediate = true
        )
    }

}
