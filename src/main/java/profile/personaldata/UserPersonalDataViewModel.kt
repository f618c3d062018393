/*
 * Holds the state for the personal data screen and turns screen actions into one-off events.
 * Creating the view model dispatches Load. Load copies the current user into state when
 * authorized; otherwise it dispatches Reset, which emits ShowError, and stops loading. Submit only
 * emits ShowSuccess.
 */
package profile.personaldata

import app.mvi.StateViewModel
import app.personaldata.UserPersonalDataAction
import app.personaldata.UserPersonalDataEvent
import app.personaldata.UserPersonalDataState
import app.pelsara.UserRepository
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.user.model.User
import app.validation.PhoneMasker

class UserPersonalDataViewModel(
    private val repoUser: UserRepository,
    private val remoteConfig: RemoteConfig
) : StateViewModel<UserPersonalDataState, UserPersonalDataAction, UserPersonalDataEvent>(
    initialValue = UserPersonalDataState()
) {
    init {
        dispatch(UserPersonalDataAction.Load)
    }

    /**
     * Keeps the last authorized profile, which reduceWithProfile reads.
     */
    private var userProfile = User()

    private fun loadProfile() {
        // The profile is fetched before the authorization check, but it is kept only when the user
        // is authorized.
        val profile = repoUser.currentUser()
        if (repoUser.isAuthorized()) {
            userProfile = profile
            // The flag is read again on every load, so a changed remote value takes effect on the
            // next Load.
            val isWbAuthEnabled = remoteConfig.isEnabled(
                RemoteConfigKey.RC_IS_WB_AUTH_ENABLE
            )
            updateState { reduceWithProfile(this, isWbAuthEnabled) }
        } else {
            // Goes back through handleAction, so an unauthorized load ends with a ShowError event.
            dispatch(UserPersonalDataAction.Reset)
            updateState { resetErrorState(state = this) }
        }
    }

    private fun reduceWithProfile(
        state: UserPersonalDataState,
        isWbAuthEnabled: Boolean
    ): UserPersonalDataState {
        // The email becomes "" only when it contains both "app_tmp_mail" and "eap.ru"; an address
        // with just one of them is shown unchanged.
        return state.copy(
            isLoading = false,
            phone = PhoneMasker.formatPhone(userProfile.phone),
            name = userProfile.name,
            email = if (
                userProfile.email.contains("app_tmp_mail") &&
                userProfile.email.contains("eap.ru")
            ) {
                ""
            } else {
                userProfile.email
            },
            isSbidInfoVisible = !isWbAuthEnabled
        )
    }

    private fun resetErrorState(
        state: UserPersonalDataState
    ): UserPersonalDataState {
        // Only clears loading, so any fields shown before stay as they were.
        return state.copy(
            isLoading = false
        )
    }

    override fun handleAction(action: UserPersonalDataAction) {
        // Each action maps to exactly one step; only Load touches repository data.
        when (action) {
            is UserPersonalDataAction.Load -> loadProfile()
            is UserPersonalDataAction.Submit -> emitValue(UserPersonalDataEvent.ShowSuccess)
            is UserPersonalDataAction.Reset -> emitValue(UserPersonalDataEvent.ShowError)
        }
    }
}
