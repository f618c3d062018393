/*
 * Pay result with an optional AuthModel and AuthMethod, both null by default.
 */
package app.payment

import spay.sdk.domain.model.request.SdkAuthRequestBody

data class StartSdkAuth(
    val authModel: AuthModel? = null,
    val authMethod: SdkAuthRequestBody.AuthMethod? = null
) : PayResultBase() {
}
