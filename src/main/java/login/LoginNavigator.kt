package login

import android.app.Activity
import navigation.AuthNavigator
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

/** Opens the login for a guest who reached a screen for signed-in users. */
class LoginNavigator(private val authNavigator: AuthNavigator) {
    fun navigate(activity: Activity, referral: LoginReferral) = authNavigator.showLogin(referral)

    /** The bonus activity's name for [navigate]. */
    fun openLogin(activity: Activity, referral: LoginReferral) = navigate(activity, referral)
}
