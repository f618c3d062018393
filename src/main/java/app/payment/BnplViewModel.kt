/*
 * Builds the state for a pay-in-parts order screen from shared payment data and turns screen
 * events into reducer actions and analytics. The payment plan feeds the parts list and the
 * commission/offer pair, and the parts plus agreements form the content pair. Most flows use
 * WhileSubscribed, so they stay at their initial null or false until the screen collects them. The
 * view model can only be created while the stored screen is OrderScreen.
 */
package app.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import npi.spay.ScreenStateException
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

@OptIn(ExperimentalCoroutinesApi::class)
internal class BnplViewModel(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    sPayStorage: SPayStorage,
    val sPaySdkReducer: SPaySdkReducer,
    val featuresHandler: FeaturesHandler,
    val getAgreementLinksTitlesUseCase: GetAgreementLinksTitlesUseCase,
) : BaseViewModel(metricFacade, sPayDataContract, sPaySdkReducer) {

    /**
     * Holds the value of orderScreenData read at construction; nothing writes to this flow, so
     * later changes in the contract do not show here.
     */
    val orderScreenData = MutableStateFlow(sPayDataContract.orderScreenData).asStateFlow()

    val paymentPlan: StateFlow<PaymentPlanBnplResponseBody?> = sPayDataContract.paymentState
        .mapLatest { it.paymentPlan }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val paymentParts = paymentPlan
        .mapLatest { it?.toPaymentParts() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Emits a (commission, parsed offer text) pair, each member null while the plan is null; the
     * commission branch uses Eagerly, so it is computed for as long as viewModelScope lives, even
     * without subscribers.
     */
    val commissionState = combine(
        paymentPlan
            .mapLatest { it?.let { plan -> featuresHandler.commissionFor(plan) } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null),
        paymentPlan.mapLatest { it?.offerText?.parseOfferText() }
    ) { commission, offerText ->
        commission to offerText
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Pairs the UI form of the payment parts with the current agreements; each member starts as
     * null.
     */
    val contentState = combine(
        paymentParts
            .mapLatest { it?.toPaymentPartsUi() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null),
        sPayDataContract.paymentState
            .mapLatest { it.agreements }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    ) { parts, agreements ->
        parts to agreements
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val agreementAccepted = sPayDataContract.agreementAccepted

    /**
     * True only when agreementAccepted holds true; false and null both give false.
     */
    val loadingState = agreementAccepted
        .mapLatest { it == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    init {
        // Creating this view model while the stored screen is anything but OrderScreen throws
        // ScreenStateException carrying the stored state's text.
        if (sPayStorage.state.screen !is OrderScreen) {
            throw ScreenStateException(sPayStorage.state.toString())
        }
    }

    fun onEvent(event: BnplEvent) {
        when (event) {
            AgreementScreenEvent -> viewModelScope.launch(Dispatchers.IO) {
                // Passes paymentPlan's current value, which stays null unless the plan flow is
                // being collected and paymentState has delivered a plan.
                sPaySdkReducer.dispatch(ShowOrderBnplPaymentScheduleScreen(paymentPlan.value))
            }

            BackClickEvent -> viewModelScope.launch(Dispatchers.IO) {
                sPaySdkReducer.dispatch(BnplBackAction)
            }

            is AgreementLinkClickEvent -> {
                // Only indices 0 and 1 send an analytics event; any other index skips tracking,
                // but the agreement screen is still shown for the link.
                when (event.linkIndex) {
                    0 -> track(
                        AnalyticsEvent(AnalyticsEventType.TOUCH_CONTRACT_VIEW, AnalyticsView.BNPL_VIEW, AnalyticsAction.TOUCH)
                    )
                    1 -> track(
                        AnalyticsEvent(AnalyticsEventType.TOUCH_AGREEMENT_VIEW, AnalyticsView.BNPL_VIEW, AnalyticsAction.TOUCH)
                    )
                }
                sPaySdkReducer.dispatch(ShowOrderBnplAgreementScreen(event.link))
            }

            is AgreementAcceptedEvent -> {
                // Writes the checkbox state back to the shared contract; it is tracked as an
                // approve touch whether the box was checked or cleared.
                sPayDataContract.agreementChecked.value = event.accepted
                track(AnalyticsEvent(AnalyticsEventType.TOUCH_APPROVE_BNPL, AnalyticsView.BNPL_VIEW, AnalyticsAction.TOUCH))
            }

            ViewAppearedEvent -> track(
                AnalyticsEvent(AnalyticsEventType.LC_BNPL_VIEW_APPEARED, AnalyticsView.BNPL_VIEW, AnalyticsAction.LC)
            )
            ViewDisappearedEvent -> track(
                AnalyticsEvent(AnalyticsEventType.LC_BNPL_VIEW_DISAPPEARED, AnalyticsView.BNPL_VIEW, AnalyticsAction.LC)
            )
        }
    }
}
