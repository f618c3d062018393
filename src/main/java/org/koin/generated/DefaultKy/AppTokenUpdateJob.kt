/*
 * Refreshes the stored app token by sending it, with the OIDC parameters, to the repository's
 * authorize call and passing the result to the handler according to its type.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.models.OIDCParams

class AppTokenUpdateJob(
    private val appTokenHandler: AppTokenHandler,
    private val params: OIDCParams,
) {

    suspend fun run() {
        val tokenModel = appTokenHandler.storageAppToken.load()
        val token = tokenModel?.token

        // A missing model or token clears the in-memory state and skips the request.
        if (tokenModel == null || token == null) {
            DiLogger2.log("APP_TOKEN", "setAppTokenInformation - null")
            appTokenHandler.storageRam.setState(AppTokenHandler.ClearTokenState)
            return
        }

        val updateResult = appTokenHandler.repository.authorize(
            token = token,
            item = params,
        )

        // Other result types reach only the log below.
        if (updateResult is AppTokenResponse) {
            appTokenHandler.handleSaveResult(updateResult, tokenModel)
        } else if (updateResult is ElkLoadResult) {
            appTokenHandler.handleResult(updateResult, tokenModel)
        }

        DiLogger2.log("APP_TOKEN", "setAppTokenInformation updateResult - $updateResult, code - ${updateResult.code()}")
    }

}
