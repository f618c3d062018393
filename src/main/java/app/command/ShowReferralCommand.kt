package app.command

import app.router.DeepLink2

/**
 * Without arguments the referral screen opens with ReferralSource.DEFAULT.
 */
class ShowReferralCommand(
    override val next: Command?,
    val deepLink: DeepLink2? = null,
    val referral: ReferralSource = ReferralSource.DEFAULT,
) : NavigationWrapper
