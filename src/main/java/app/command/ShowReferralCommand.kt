package app.command

import app.router.DeepLink
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

/**
 * Without arguments the referral screen opens with LoginReferral.DEFAULT.
 */
class ShowReferralCommand(
    override val next: Command?,
    val deepLink: DeepLink? = null,
    val referral: LoginReferral = LoginReferral.DEFAULT,
) : NavigationWrapper
