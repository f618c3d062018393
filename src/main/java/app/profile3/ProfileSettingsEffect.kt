package app.profile3

/** One-time effects of the profile settings screen (ProfilePresenter). */
sealed interface ProfileSettingsEffect {
    data object Back : ProfileSettingsEffect
    data object ShowToast : ProfileSettingsEffect
    data object OpenRemoveAccount : ProfileSettingsEffect
    data object LogoutSuccess : ProfileSettingsEffect
    data object LogoutFailure : ProfileSettingsEffect
}

