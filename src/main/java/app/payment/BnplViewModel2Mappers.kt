package app.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import kotlin.coroutines.Continuation

// The payment's state as BnplViewModel2 reads it, and the steps of its flows (each takes the continuation its
// caller hands it).

/** The payment's contract this state stands for: the contract itself, or else the running session's. */
private val PaymentState.contract: SPayDataContract
    get() = this as? SPayDataContract ?: SdkHolder.dataContract

/** The payment's data as the pay service sent it: the cards, the plan and its agreements. */
val PaymentState.paymentDataFlow: StateFlow<BnplPaymentState>
    get() = contract.paymentState

/** The pay-in-parts screen's first state: the plan the contract holds for the order screen. */
val PaymentState.initialViewState: PaymentPlanBnplResponseBody?
    get() = contract.orderScreenData

/** The SDK's status: the screen it shows, the checks' outcome and whether a request runs. */
val PaymentState.sdkStatusFlow: StateFlow<SdkStorageState>
    get() = SdkHolder.storage.state

/** The pay strategy the merchant app chose for the payment. */
fun PaymentState.payStrategyStatus(): PayStrategy? = contract.payStrategy()

/** Whether the user accepted the pay-in-parts agreements. */
val PaymentState.bnplApproved: MutableStateFlow<Boolean?>
    get() = contract.agreementChecked

private typealias Tool = ListOfCardsResponseBody.PaymentToolInfo.Tool

/** The user's cards. */
class CardListMapper(completion: Continuation<*>?) : suspend (BnplPaymentState) -> ListOfCardsResponseBody? {
    override suspend fun invoke(data: BnplPaymentState): ListOfCardsResponseBody? = data.cards
}

/** The plan the service sent, else the one the contract was handed for the order screen. */
class PaymentPlanMapper(private val contract: SPayDataContract, completion: Continuation<*>?) :
    suspend (BnplPaymentState) -> PaymentPlanBnplResponseBody? {
    override suspend fun invoke(data: BnplPaymentState): PaymentPlanBnplResponseBody? =
        data.paymentPlan ?: contract.orderScreenData
}

/** The dated parts the plan pays the order in. */
class OfferMapper(completion: Continuation<*>?) :
    suspend (PaymentPlanBnplResponseBody?) -> List<PaymentPlanBnplResponseBody.Part>? {
    override suspend fun invoke(plan: PaymentPlanBnplResponseBody?) = plan?.toPaymentParts()
}

/** The parts as the screen lists them. */
class OfferSummaryMapper(completion: Continuation<*>?) :
    suspend (List<PaymentPlanBnplResponseBody.Part>?) -> List<String>? {
    override suspend fun invoke(parts: List<PaymentPlanBnplResponseBody.Part>?) = parts?.toPaymentPartsUi()
}

/** The agreements the payment waits to have accepted. */
class PaymentStatusMapper(completion: Continuation<*>?) : suspend (BnplPaymentState) -> List<String>? {
    override suspend fun invoke(data: BnplPaymentState): List<String>? = data.agreements
}

/** The payment's data, passed on as it comes. */
class PaymentDataFlow(source: Flow<BnplPaymentState>) : Flow<BnplPaymentState> by source

/** The card to pay with: the one selected before while the list still holds it, else the list's first. */
class SelectedToolMapper(
    private val viewModel: BnplViewModel2,
    contract: SPayDataContract,
    completion: Continuation<*>?,
) : suspend (ListOfCardsResponseBody?) -> Tool? {
    override suspend fun invoke(cards: ListOfCardsResponseBody?): Tool? {
        val tools = cards?.paymentToolInfo?.toolList ?: return null
        val selected = viewModel.selectedToolFlow.value
        return tools.firstOrNull { it.cardNumber == selected?.cardNumber } ?: tools.firstOrNull()
    }
}

/** The card block: the cards with the selected one. */
class ScreenStateCombiner(viewModel: BnplViewModel2, completion: Continuation<*>?) :
    suspend (ListOfCardsResponseBody, Tool) -> Pair<ListOfCardsResponseBody, Tool> {
    override suspend fun invoke(cards: ListOfCardsResponseBody, tool: Tool) = cards to tool
}

/** The plan block: the listed parts with the agreements. */
class PlanStateCombiner(completion: Continuation<*>?) :
    suspend (List<String>?, List<String>?) -> Pair<List<String>?, List<String>?> {
    override suspend fun invoke(parts: List<String>?, agreements: List<String>?) = parts to agreements
}

/** The commission the plan adds to the order. */
class OfferTextMapper(private val viewModel: BnplViewModel2, completion: Continuation<*>?) :
    suspend (PaymentPlanBnplResponseBody?) -> Long? {
    override suspend fun invoke(plan: PaymentPlanBnplResponseBody?): Long? =
        plan?.let { viewModel.featuresHandler.commissionFor(it) }
}

/** The commission with the offer's text. */
class OfferTextCombiner(completion: Continuation<*>?) : suspend (Long?, String?) -> Pair<Long?, String?> {
    override suspend fun invoke(commission: Long?, offerText: String?) = commission to offerText
}

/** Takes the agreements' links from the plan's offer text into the payment's data. */
class BackgroundLoader(private val viewModel: BnplViewModel2, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val offerText = viewModel.paymentPlanFlow.value?.offerText ?: return
        val links = OfferTextParser.parse(offerText)?.links ?: return
        viewModel.sPayDataContract.paymentState.update { it.copy(agreements = links) }
    }
}
