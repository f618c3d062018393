package org.koin.generated.DefaultKy

import sid.sdk.global.models.LinkInformation

/** The app-token check's answer for an SSO link: the link then goes on through the transit use case. */
internal class AppTokenCallback(
    private val appToken: AppTokenValidityChecker,
    private val linkInformation: LinkInformation,
    private val callback: LinkCallback,
) : (Boolean) -> Unit {
    override fun invoke(tokenValid: Boolean) {
        appToken.appTokenToTransitUseCase.invoke(linkInformation, callback)
    }
}

/**
 * The app-token check: answers [result] with whether a stored app token is still valid. The SDK's
 * token storage is a stand-in that holds no token, so the answer is always no.
 */
internal operator fun ConfigDependencies.invoke(result: (Boolean) -> Unit) = result(false)
