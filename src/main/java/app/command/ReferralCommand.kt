package app.command

import app.router.DeepLink
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral

/**
 * Сообщает, что данная команда представляет собой переход из внешней ссылки.
 */
class ReferralCommand(
    private val command: Command?,
    val deepLink: DeepLink? = null,
    val referral: LoginReferral = LoginReferral.DEFAULT,
) : NavigationWrapper {

    override val next get() = command
}
