package app.profile3

/** Actions of the profile settings screen (ProfilePresenter). */
sealed interface ProfileSettingsAction {
    data object Back : ProfileSettingsAction
    data object Logout : ProfileSettingsAction

    /** The first settings item: sign out. */
    data object FirstSettingClick : ProfileSettingsAction

    /** The second settings item: remove the account. */
    data object SecondSettingClick : ProfileSettingsAction
}

