// Stand-ins for the pay SDK's request bodies (spay.sdk.domain.model.request, the pay SDK is not fetched).
package spay.sdk.domain.model.request

/** Asks the pay service for the user's cards that can pay the order. */
data class ListOfCardsRequestBody(
    val paymentToken: String?,
    val merchantLogin: String?,
    val buildInForm: Boolean,
    val orderId: String?,
)

/** Signs the SDK in with the bank's answer to its challenge. */
data class SdkAuthRequestBody(
    val userResolution: String,
    val paymentCardId: String?,
    val challengeName: String?,
    val authInfo: Any?,
    val orderId: String?,
    val merchantLogin: String?,
    val appPackageName: String?,
    val authMethod: String,
) {
    enum class AuthMethod(val value: String) { SBOL("SBOL") }
}

/** The request for a one-time code that confirms binding a card (its fields are read nowhere in the tree). */
class CreateBindingOtpRequestBody

/** The request that binds a card with the one-time code the user entered. */
data class PayBindingOtpRequestBody(val otp: String?)

/** The request that binds the payment's session id. */
class BindingSessionIdRequestBody
