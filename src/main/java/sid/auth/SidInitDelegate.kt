/*
 * Exposes SidAuthApi's init and isInitialized through SidAuthActions by forwarding each call
 * unchanged.
 */
package sid.auth

import auth.session.SidAuthActions

internal class SidInitDelegate(
    private val api: SidAuthApi,
) : SidAuthActions {

    override fun init() {
        api.init()
    }

    override fun isInitialized(): Boolean {
        return api.isInitialized()
    }
}
