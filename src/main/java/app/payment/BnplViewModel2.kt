/*
 * Turns the payment data stream of a PaymentState into screen-ready StateFlows for the BNPL screen
 * and turns user events into metrics and reducer actions. The constructor's sPayDataContract must
 * be a PaymentState, because init casts it to one. Card list, payment plan and payment status are
 * each mapped from paymentDataFlow. Offers, the selected tool, screen state, plan state and offer
 * text are built on top of those flows, so a new payment data value ripples down the chain.
 * onEvent reads the current values of these flows and passes actions to sPaySdkReducer.
 */
package app.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class BnplViewModel2 constructor(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    val payStorage: SPayStorage,
    val sPaySdkReducer: SPaySdkReducer,
    val featuresHandler: FeaturesHandler,
    val authHandler: AuthHandler,
    val getAgreementLinksTitlesUseCase: GetAgreementLinksTitlesUseCase
) : ExecutorImpl(metricFacade, sPayDataContract, sPaySdkReducer) {

    /**
     * Passed to ShowCardsAction when the card picker is opened from this screen.
     */
    val initialState = BnplScreen
    val bnplStateFlow: StateFlow<*>
    val sdkStatusFlow: StateFlow<*>
    val cardListFlow: StateFlow<ListOfCardsResponseBody?>
    val paymentPlanFlow: StateFlow<PaymentPlanBnplResponseBody?>
    val offerFlow: StateFlow<List<spay.sdk.domain.model.response.PaymentPlanBnplResponseBody.Part>?>
    val selectedToolFlow: StateFlow<ListOfCardsResponseBody.PaymentToolInfo.Tool?>
    val screenStateFlow: StateFlow<*>
    val planStateFlow: StateFlow<*>
    val offerTextFlow: StateFlow<*>

    init {
        // This cast throws ClassCastException if the contract is not a PaymentState; later calls
        // in onEvent use the same cast.
        val sdkState = sPayDataContract as PaymentState
        val paymentDataFlow = sdkState.paymentDataFlow
        // Seeded once from initialViewState; the MutableStateFlow reference is not kept, so this
        // flow holds that first value.
        bnplStateFlow = MutableStateFlow(sdkState.initialViewState).asStateFlow()
        sdkStatusFlow = sdkState.sdkStatusFlow
        sdkState.payStrategyStatus()
        // This is a global flag on SPayMetrics, so each new view model switches metrics logs off
        // again.
        SPayMetrics.enableMetricsLogs = false

        val started = SharingStarted
        // With WhileSubscribed the mapper runs only while something collects the flow, and the
        // value stays null until the mapper first emits.
        cardListFlow = paymentDataFlow.mapLatest(CardListMapper(null)).stateIn(
            viewModelScope, started.WhileSubscribed(), null
        )
        paymentPlanFlow = paymentDataFlow.mapLatest(PaymentPlanMapper(sPayDataContract, null)).stateIn(
            viewModelScope, started.WhileSubscribed(), null
        )
        // Chained on paymentPlanFlow, so mapLatest drops an unfinished offer mapping when a newer
        // plan arrives.
        offerFlow = paymentPlanFlow.mapLatest(OfferMapper(null)).stateIn(
            viewModelScope, started.WhileSubscribed(), null
        )
        val offerSummaryFlow = offerFlow.mapLatest(OfferSummaryMapper(null)).stateIn(
            viewModelScope, started.WhileSubscribed(), null
        )
        val paymentStatusFlow = paymentDataFlow.mapLatest(PaymentStatusMapper(null)).stateIn(
            viewModelScope, started.WhileSubscribed(), null
        )
        PaymentDataFlow(paymentDataFlow).stateIn(viewModelScope, started.WhileSubscribed(), null)
        selectedToolFlow = cardListFlow.mapLatest(SelectedToolMapper(this, sPayDataContract, null)).stateIn(
            viewModelScope, started.WhileSubscribed(), null
        )
        // filterNotNull keeps screenStateFlow at null until both the card list and a selected tool
        // exist.
        screenStateFlow = combine(cardListFlow.filterNotNull(), selectedToolFlow.filterNotNull(), ScreenStateCombiner(this, null)).stateIn(
            viewModelScope, started.WhileSubscribed(), null
        )
        // There is no filterNotNull here, so PlanStateCombiner also receives the initial null
        // values of both inputs.
        planStateFlow = combine(offerSummaryFlow, paymentStatusFlow, PlanStateCombiner(null)).stateIn(
            viewModelScope, started.WhileSubscribed(), null
        )
        // Eagerly starts this mapping at construction and keeps it running for the whole
        // viewModelScope, unlike the other flows, which stop without subscribers.
        val offerTextSourceFlow = paymentPlanFlow.mapLatest(OfferTextMapper(this, null)).stateIn(
            viewModelScope, started.Eagerly, null
        )
        // The offer text follows paymentPlanFlow, so a plan that arrives after construction
        // reaches offerTextFlow too.
        val formattedOfferText = paymentPlanFlow.mapLatest { plan -> plan?.offerText?.let { TextFormatter.format(it) } }
        offerTextFlow = combine(offerTextSourceFlow, formattedOfferText, OfferTextCombiner(null)).stateIn(
            viewModelScope, started.WhileSubscribed(), null
        )
    }

    /**
     * Each event reads the current .value snapshots; a flow that has never been collected still
     * holds null, and the matching branch then reduces nothing.
     */
    fun onEvent(event: BnplEvent) {
        when (event) {
            is PayClicked -> {
                // The pay metric is logged before any check, so it is recorded even when no
                // payment action follows.
                metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_PAY, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
                val selectedTool = selectedToolFlow.value
                if (selectedTool != null) {
                    val toolList = cardListFlow.value?.paymentToolInfo?.toolList
                    if (toolList != null) {
                        // first throws NoSuchElementException if no tool in the list has the
                        // selected card number.
                        val tool = toolList.first { it.cardNumber == selectedTool.cardNumber }
                        // BNPL counts as enabled only when the feature is on both by user and by
                        // system activation.
                        val isBnplEnabled = FeatureCheck.isEnabled(featuresHandler, Feature.BNPL, ActivationSource.BY_USER) &&
                            FeatureCheck.isEnabled(featuresHandler, Feature.BNPL, ActivationSource.BY_SYSTEM)
                        // The refresh check is read from AuthHandlerImpl only when REFRESH_TOKEN
                        // is enabled; otherwise useEsia is false.
                        val useEsia = if (FeatureCheck.isEnabled(featuresHandler, Feature.REFRESH_TOKEN, null)) {
                            (authHandler as AuthHandlerImpl).isRefreshAllowed
                        } else {
                            false
                        }
                        val action = PerformPayOrderAction(useEsia, tool, isBnplEnabled, null)
                        sPaySdkReducer.reduce(action)
                    }
                }
            }
            is ApproveBnplChecked -> {
                (sPayDataContract as PaymentState).bnplApproved.value = event.isChecked
                // bnplApproved on the shared PaymentState is set before the metric is logged.
                metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_APPROVE_BNPL, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
            }
            is LoadRequested -> {
                // The loader runs on the IO dispatcher in viewModelScope, so clearing the view
                // model cancels it.
                viewModelScope.launch(Dispatchers.IO, block = BackgroundLoader(this, null))
            }
            is AgreementLinkClicked -> {
                val index = event.index
                val url = event.url
                // Index 0 and index 1 log different metrics; any other index logs nothing, but the
                // URL is still opened.
                when (index) {
                    0 -> metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_CONTRACT_VIEW, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
                    1 -> metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_AGREEMENT_VIEW, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
                }
                val action = OpenUrlAction(url)
                sPaySdkReducer.reduce(action)
            }
            is CardClicked -> {
                val cardCount = cardListFlow.value?.paymentToolInfo?.toolList?.size
                // The picker opens only when there are two or more cards; with one card or none
                // the click does nothing, not even a metric.
                if (NumberUtils.orZero(cardCount) > 1) {
                    metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_CARD, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
                    val action = ShowCardsAction(initialState, null, false)
                    sPaySdkReducer.reduce(action)
                }
            }
        }
    }
}
