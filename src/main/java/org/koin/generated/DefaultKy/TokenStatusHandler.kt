/*
 * Reacts to a token status check by asking the view model to update the app token.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.models.OIDCParams

internal class TokenStatusHandler(
    private val viewModel: AppTokenValidityChecker,
    private val oidcParams: OIDCParams,
) : (TokenStatus) -> Unit {
    override fun invoke(tokenStatus: TokenStatus) {
        // Valid and Expired both run the same update with the stored OIDC params. Any other status
        // does nothing.
        if (tokenStatus is TokenStatus.Valid) {
            viewModel.updateAppTokenUseCase.invoke(oidcParams)
        } else if (tokenStatus is TokenStatus.Expired) {
            viewModel.updateAppTokenUseCase.invoke(oidcParams)
        }
    }
}
