/*
 * Maps SidPaymentActions.logout directly onto SidAuthApi.logout.
 */
package sid.auth

import auth.session.SidPaymentActions

internal class SidLogoutDelegate(
    private val api: SidAuthApi,
) : SidPaymentActions {

    override fun logout() {
        api.logout()
    }
}
