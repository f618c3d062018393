/*
 * Launches the app-token check job on the use case's IO scope, as the validity check does, but
 * hands the result to a TokenStatusHandler built from the checker and the supplied OIDC
 * parameters.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.DiLogger2

import kotlinx.coroutines.launch
import org.koin.generated.DefaultKy.CheckAppTokenJob
import org.koin.generated.DefaultKy.DiLogger
import org.koin.generated.DefaultKy.SsoLinkOpener
import org.koin.generated.DefaultKy.getIoScope
import org.koin.generated.DefaultKy.scopes
import org.koin.generated.DefaultKy.TokenStatusHandler
import sid.sdk.global.models.OIDCParams

internal class SIDAppTokenUpdateAppToken(
    private val oidcParams: OIDCParams,
) : () -> Unit {
    override fun invoke() {
        val appTokenValidityChecker = SsoLinkOpener.appTokenLazy.value
        // Returns early, with nothing logged or launched, when resetAppTokenIfNeeded reports true.
        if (appTokenValidityChecker.resetAppTokenIfNeeded()) return

        DiLogger2.log(
            "APP_TOKEN",
            "updateAppToken",
        )

        val checkAppTokenUseCase = appTokenValidityChecker.checkAppTokenUseCase
        val result = TokenStatusHandler(appTokenValidityChecker, oidcParams)
        // The launch returns at once, and the job then runs on the IO scope.
        checkAppTokenUseCase.scopes.getIoScope().launch(
            block = CheckAppTokenJob(checkAppTokenUseCase, result),
        )
    }
}
