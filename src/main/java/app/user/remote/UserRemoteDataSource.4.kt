package app.user.remote

import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.user.dto.DeactivateCardsResponseApi
import ru.sylalio.lanmenix.core.network.user.dto.UserCheckSmsApi
import ru.sylalio.lanmenix.core.network.user.dto.response.UserApi

/**
 * Implements UserDataSource by sending each call through the client from getClient(), with the
 * headers from getHeaders() attached to every request.
 */
class UserRemoteDataSource(private val client: NetworkConfig) : UserDataSource {
    companion object {
        /**
         * Relative path; the deactivate request sends bindingId as a form-encoded field, not JSON.
         */
        private const val BECAME_CARD_ENDPOINT: String = "api/v3/user/cards/deactivate"

        private const val CHECK_SMS_ENDPOINT: String = "api/v3/user/check_sms"
    }

    // Any failure while sending the request or reading the response ends up in the returned Result.
    override suspend fun deactivateCard(bindingId: String): Result<DeactivateCardsResponseApi> = getClient().httpPostFormUrlEncoded(
        path = BECAME_CARD_ENDPOINT,
        headers = getHeaders(),
        body = mapOf("bindingId" to bindingId)
    )

    /**
     * A null checkSms is passed straight through as the request body.
     */
    override suspend fun checkSms(
        checkSms: UserCheckSmsApi?,
    ): Result<UserApi> = getClient().httpPost(
        path = CHECK_SMS_ENDPOINT,
        headers = getHeaders(),
        body = checkSms
    )
}
