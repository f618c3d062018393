package app.payment

import androidx.lifecycle.viewModelScope
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class BnplViewModel2 constructor(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    val payStorage: SPayStorage,
    val sPaySdkReducer: SPaySdkReducer,
    val featuresHandler: FeaturesHandler,
    val authHandler: AuthHandler,
    val getAgreementLinksTitlesUseCase: GetAgreementLinksTitlesUseCase
) : ExecutorImpl(metricFacade, sPayDataContract, sPaySdkReducer) {

    val initialState = BnplScreen
    val bnplStateFlow: dq.p0_2<*>
    val sdkStatusFlow: dq.p0_2<*>
    val cardListFlow: dq.p0_2<ListOfCardsResponseBody?>
    val paymentPlanFlow: dq.p0_2<PaymentPlanBnplResponseBody?>
    val offerFlow: dq.p0_2<*>
    val selectedToolFlow: dq.p0_2<ListOfCardsResponseBody.PaymentToolInfo.Tool?>
    val screenStateFlow: dq.p0_2<*>
    val planStateFlow: dq.p0_2<*>
    val offerTextFlow: dq.p0_2<*>

    init {
        val sdkState = sPayDataContract as PaymentState
        val paymentDataFlow = sdkState.paymentDataFlow
        // Declaration order matters: each flow below is built from flows assigned above it.
        bnplStateFlow = dq.i_2.c(dq.r0_2.a(sdkState.initialViewState))
        sdkStatusFlow = sdkState.sdkStatusFlow
        // This is called for its effect during construction, before any flow is collected.
        sdkState.payStrategyStatus()
        // Constructing this view model switches metrics logging off globally.
        SPayMetrics.enableMetricsLogs = false

        val started = dq.l0_2.a
        cardListFlow = dq.i_2.V(
            dq.i_2.N(paymentDataFlow, CardListMapper(null)), viewModelScope,
            dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null
        )
        paymentPlanFlow = dq.i_2.V(
            dq.i_2.N(paymentDataFlow, PaymentPlanMapper(sPayDataContract, null)), viewModelScope,
            dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null
        )
        offerFlow = dq.i_2.V(
            dq.i_2.N(paymentPlanFlow, OfferMapper(null)), viewModelScope,
            dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null
        )
        val offerSummaryFlow = dq.i_2.V(
            dq.i_2.N(offerFlow, OfferSummaryMapper(null)), viewModelScope,
            dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null
        )
        val paymentStatusFlow = dq.i_2.V(
            dq.i_2.N(paymentDataFlow, PaymentStatusMapper(null)), viewModelScope,
            dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null
        )
        dq.i_2.V(PaymentDataFlow(paymentDataFlow), viewModelScope, dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null)
        selectedToolFlow = dq.i_2.V(
            dq.i_2.N(cardListFlow, SelectedToolMapper(this, sPayDataContract, null)), viewModelScope,
            dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null
        )
        screenStateFlow = dq.i_2.V(
            dq.i_2.o(dq.i_2.D(cardListFlow), dq.i_2.D(selectedToolFlow), ScreenStateCombiner(this, null)),
            viewModelScope, dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null
        )
        planStateFlow = dq.i_2.V(
            dq.i_2.o(offerSummaryFlow, paymentStatusFlow, PlanStateCombiner(null)), viewModelScope,
            dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null
        )
        val offerTextSourceFlow = dq.i_2.V(
            dq.i_2.N(paymentPlanFlow, OfferTextMapper(this, null)), viewModelScope, started.c(), null
        )
        // The offer text is a one-time snapshot of paymentPlanFlow at construction. Later plans
        // reach offerTextFlow only through offerTextSourceFlow.
        val offerText = paymentPlanFlow.value?.offerText
        val formattedOfferText = if (offerText != null) TextFormatter.format(offerText) else null
        offerTextFlow = dq.i_2.V(
            dq.i_2.o(offerTextSourceFlow, dq.r0_2.a(formattedOfferText), OfferTextCombiner(null)), viewModelScope,
            dq.l0_2.a_2.b(started, 0L, 0L, 3, null), null
        )
    }

    fun onEvent(event: BnplEvent) {
        when (event) {
            is PayClicked -> {
                // The tap is logged even when no tool is selected or the card list is absent.
                metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_PAY, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
                val selectedTool = selectedToolFlow.value
                if (selectedTool != null) {
                    val toolList = cardListFlow.value?.paymentToolInfo?.toolList
                    if (toolList != null) {
                        // first throws NoSuchElementException if the selected card number is not
                        // in the list. The selected tool must come from that list.
                        val tool = toolList.first { it.cardNumber == selectedTool.cardNumber }
                        // BNPL counts as enabled only when both the user and the system activation
                        // sources allow it.
                        val isBnplEnabled = FeatureCheck.isEnabled(featuresHandler, Feature.BNPL, ActivationSource.BY_USER) &&
                            FeatureCheck.isEnabled(featuresHandler, Feature.BNPL, ActivationSource.BY_SYSTEM)
                        // ESIA is used only when the refresh-token feature is on and refresh is
                        // allowed.
                        val useEsia = if (FeatureCheck.isEnabled(featuresHandler, Feature.REFRESH_TOKEN, null)) {
                            (authHandler as AuthHandlerImpl).isRefreshAllowed
                        } else {
                            false
                        }
                        val action = PerformPayOrderAction(useEsia, tool, isBnplEnabled, null)
                        (sPaySdkReducer as SPaySdkReducerImpl).reduce(action)
                    }
                }
            }
            is ApproveBnplChecked -> {
                (sPayDataContract as PaymentState).bnplApproved.value = event.isChecked
                // The state is written before the metric, so a logging failure cannot lose the
                // checkbox value.
                metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_APPROVE_BNPL, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
            }
            is LoadRequested -> {
                // The loader is tied to viewModelScope.
                aq.i_2.d(viewModelScope, aq.d1_2.b(), null, BackgroundLoader(this, null), 2, null)
            }
            is AgreementLinkClicked -> {
                val index = event.index
                val url = event.url
                // Only indices 0 and 1 are logged, but any index still opens its URL.
                when (index) {
                    0 -> metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_CONTRACT_VIEW, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
                    1 -> metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_AGREEMENT_VIEW, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
                }
                val action = OpenUrlAction(url)
                (sPaySdkReducer as SPaySdkReducerImpl).reduce(action)
            }
            is CardClicked -> {
                val cardCount = cardListFlow.value?.paymentToolInfo?.toolList?.size
                // A missing list counts as zero, so with zero or one card the tap does nothing.
                if (NumberUtils.orZero(cardCount) > 1) {
                    metricFacade.logEvent(MetricEvent(MetricAction.TOUCH_CARD, MetricScreen.BNPL_PARTS_VIEW, MetricType.TOUCH))
                    val action = ShowCardsAction(initialState, null, false)
                    (sPaySdkReducer as SPaySdkReducerImpl).reduce(action)
                }
            }
        }
    }
}
