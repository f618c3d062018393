package ir

import android.app.Activity
import app.router.DeepLinks
import navigation.AuthNavigator
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

/** Sends a guest from invite a friend to sign in, and back to the referral flow afterwards. */
class InviteFriendInteractor(private val authNavigator: AuthNavigator) {
    fun startLogin(activity: Activity, referral: LoginReferral) {
        authNavigator.showLoginWithOptions(loginReferral = referral, fallbackDeepLink = DeepLinks.openBonusReferral())
    }
}
