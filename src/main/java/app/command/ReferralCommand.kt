package app.command

import app.router.DeepLink

/**
 * Сообщает, что данная команда представляет собой переход из внешней ссылки.
 */
class ReferralCommand(
    private val command: Command?,
    val deepLink: DeepLink? = null,
    val referral: ReferralSource = ReferralSource.DEFAULT,
) : NavigationWrapper {

    override val next get() = command
}
