package app.command

import app.router.DeepLink
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral as ReferralSource

/**
 * Without arguments the referral screen opens with ReferralSource.DEFAULT.
 */
class ShowReferralCommand(
    override val next: Command?,
    val deepLink: DeepLink? = null,
    val referral: ReferralSource = ReferralSource.DEFAULT,
) : NavigationWrapper
