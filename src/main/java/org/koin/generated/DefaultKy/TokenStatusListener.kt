/*
 * Forwards each TokenStatus to the checker's appTokenRamStorage through publish. A storage that is
 * not a WebLinkEventBus throws ClassCastException.
 */
package org.koin.generated.DefaultKy

class TokenStatusListener(@JvmField val validityChecker: AppTokenValidityChecker) : (TokenStatus) -> Unit {

    override fun invoke(tokenStatus: TokenStatus) {
        (validityChecker.appTokenRamStorage as WebLinkEventBus).publish(tokenStatus)
    }
}
