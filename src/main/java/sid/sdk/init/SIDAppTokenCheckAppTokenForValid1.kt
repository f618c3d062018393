/*
 * Starts a background app-token check: unless the checker's resetAppTokenIfNeeded returns true, it
 * logs and launches CheckAppTokenJob on the use case's IO scope, with a TokenStatusListener
 * wrapping the checker to receive the outcome.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.DiLogger2

import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.CheckAppTokenJob
import org.koin.generated.DefaultKy.DiLogger
import org.koin.generated.DefaultKy.SsoLinkOpener
import org.koin.generated.DefaultKy.getIoScope
import org.koin.generated.DefaultKy.scopes
import org.koin.generated.DefaultKy.TokenStatusListener

internal object SIDAppTokenCheckAppTokenForValid : () -> Unit {

    override fun invoke() {
        val appTokenValidityChecker = SsoLinkOpener.appTokenLazy.value
        // A true result ends the call with nothing logged or launched.
        if (appTokenValidityChecker.resetAppTokenIfNeeded()) return

        DiLogger2.log(
            "APP_TOKEN",
            "checkAppTokenForValid",
        )

        val checkAppTokenUseCase = appTokenValidityChecker.checkAppTokenUseCase
        val result = TokenStatusListener(appTokenValidityChecker)
        checkAppTokenUseCase.scopes.getIoScope().launch(
            block = CheckAppTokenJob(checkAppTokenUseCase, result),
        )
    }
}
