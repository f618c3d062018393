// Stand-ins for the pay SDK's domain models (spay.sdk.domain.model, the pay SDK is not fetched): the merchant's data
// for one payment and the ways the SDK pays it; the request and response bodies are in the sub-packages.
package spay.sdk.domain.model

/** What the merchant app handed the SDK for one payment. */
data class MerchantData(
    val bankInvoiceId: String?,
    val orderId: String?,
    val merchantLogin: String?,
    val authorization: String?,
    val appPackage: String,
    val phoneNumber: String? = null,
)

/** How the SDK pays the order. */
sealed class PayStrategy {
    object PayWithBankInvoiceId : PayStrategy()
    object PayWithPhoneNumber : PayStrategy()
    object PayWithBinding : PayStrategy()
    object PayWithBonuses : PayStrategy()
    object PayWithPaymentAccount : PayStrategy()
}

/** What the order screen shows: the order's resolution (or the card list's error), the card list, the user's session (or its error). */
data class OrderScreenOutcome(
    val orderResolution: app.payment.OutcomeState?,
    val cardList: app.payment.OutcomeState?,
    val userSession: app.payment.OutcomeState?,
)

/** The sign-in data the bank step is handed when the bank app is not used: whether it is set, the session's state and nonce, and the device's id. */
data class FakeBankAuthData(val isFake: Boolean, val state: String?, val nonce: String?, val deviceId: String)
