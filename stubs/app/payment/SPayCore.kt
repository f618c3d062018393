// Stand-ins for the pay SDK's repository, storage and data contract (the pay SDK's internals are not fetched): the
// types the glue's handlers, view models and screens are handed. The data contract holds what the merchant app
// handed the SDK for one payment (merchant data, pay strategy, agreement checkbox); the storage holds the screen the
// SDK shows and the outcome of its checks. The unpaid stand-in never reaches the pay service, so no plan, card or
// outcome ever arrives in them.
package app.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import spay.sdk.api.SPayHelpers
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import java.util.Base64

interface SPayRepository

/** A screen of the SDK's flow: the storage's [SdkStorageState.screen] says which one shows. */
interface SdkScreen

/** The merchant's phone-number entry, the first screen when no bank app signs the user in. */
object PhoneNumberScreen : SdkScreen

/** The order (pay-in-parts) screen. */
object OrderScreen : SdkScreen

/** The payment's result screen. */
object ResultScreen : SdkScreen

/** The pay-in-parts screen. */
object BnplScreen : SdkScreen

/** What the pay service answered to the SDK's checks. */
sealed class OutcomeState {
    /** The anti-fraud check asks the user to review the payment. */
    class FraudMonReview(val checkResult: SdkResult<FraudMonCheckResult>) : OutcomeState()

    /** No card fits the payment: the helpers and the promo banners the service offers instead. */
    class HelpersState(val promoInfo: SdkResult<List<spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PromoInfo.BannerData>>) : OutcomeState()
}

/** An answer of the pay service: its body, or null when it failed. */
class SdkResult<T>(private val result: T?) {
    fun getResult(): T? = result
}

class FraudMonCheckResult(val formParameters: FraudMonFormParameters?)

class FraudMonFormParameters(val header: String?, val textDecline: String?, val buttonDeclineText: String?)

/** The storage's snapshot: the screen shown, the checks' outcome, and whether a request is running. */
data class SdkStorageState(
    val screen: SdkScreen? = null,
    val outcomeState: OutcomeState? = null,
    val isLoading: Boolean = false,
)

class SPayStorage {
    val state = MutableStateFlow(SdkStorageState())

    /** The full-emission (card issue) flow's last result, a [FullEmissionResult] once one arrived. */
    var fullEmissionState: Any? = null

    fun observeChanges(): Flow<SdkStorageState> = state

    fun getCurrentState(): SdkStorageState = state.value

    fun show(screen: SdkScreen) {
        state.value = state.value.copy(screen = screen)
    }
}

/** The screen the storage's state shows. */
val StateFlow<SdkStorageState>.screen: SdkScreen?
    get() = value.screen

/** One payment's data as the merchant app handed it to the SDK, and what the user chose on its screens. */
open class SPayDataContract(
    var merchantData: MerchantData? = null,
    payStrategy: PayStrategy? = null,
    var helpers: List<SPayHelpers> = emptyList(),
) : PaymentState() {
    val payStrategyFlow = MutableStateFlow(payStrategy)

    /** The message the payment's result carries back to the merchant app. */
    val resultMessageFlow = MutableStateFlow<String?>(null)

    val orderScreenData: PaymentPlanBnplResponseBody? = null

    /** The pay-in-parts plan and agreements the service sent for this payment. */
    val paymentState = MutableStateFlow(BnplPaymentState())

    val agreementChecked = MutableStateFlow<Boolean?>(null)

    val agreementAccepted: StateFlow<Boolean?> get() = agreementChecked

    fun payStrategy(): PayStrategy? = payStrategyFlow.value

    /** The one-time code the user entered to bind a card. */
    val otpFlow = MutableStateFlow<String?>(null)

    fun getOtp(): String? = otpFlow.value

    /** The payment token of the order's cards: the bank invoice the merchant app pays. */
    fun cardsId(): String? = merchantData?.bankInvoiceId
}

/** The pay-in-parts part of a payment: the plan, the agreements to accept and the user's cards. */
data class BnplPaymentState(
    val paymentPlan: PaymentPlanBnplResponseBody? = null,
    val agreements: List<String>? = null,
    val cards: spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody? = null,
)

/** Decodes a payload the pay service sends Base64-encoded JSON; null when it is not one. */
inline fun <reified T> SPayDataContract.decodeFromBase64(value: Any?): T? = (value as? String)?.let {
    runCatching { Json.decodeFromString(serializer<T>(), String(Base64.getDecoder().decode(it))) }.getOrNull()
}
