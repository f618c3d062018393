/*
 * Drives the no-matching-cards screen. At construction it reads the helpers outcome from storage,
 * decides whether a debit card can be offered, and takes the first promo banner and its first
 * button's deeplink. Screen events then track analytics. Cancel and issue-card both navigate back,
 * and issue-card first publishes the deeplink wrapped in SdkEvent.
 */
package app.payment

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import spay.sdk.api.SPayHelpers
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class NoMatchingCardsViewModel(
    metricFacade: MetricFacade,
    sPayDataContract: SPayDataContract,
    clearSdkUtil: ClearSdkUtil,
    private val sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage,
    helperManager: HelperManager,
) : BaseViewModel(metricFacade, sPayDataContract, clearSdkUtil, sPaySdkReducer) {

    /**
     * Stays null when there is no banner, no button or no deeplink; issue-card then publishes an
     * SdkEvent built with null.
     */
    var deeplinkUri: Uri? = null

    private val _paymentTypeFlow = MutableStateFlow<PaymentType?>(null)
    val paymentTypeFlow: StateFlow<PaymentType?> = _paymentTypeFlow.asStateFlow()

    private val _promoBannerFlow = MutableStateFlow<ListOfCardsResponseBody.PromoInfo.BannerData?>(null)
    val promoBannerFlow: StateFlow<ListOfCardsResponseBody.PromoInfo.BannerData?> = _promoBannerFlow.asStateFlow()

    private val _deeplinkFlow = MutableStateFlow<SdkEvent?>(null)
    val deeplinkFlow: StateFlow<SdkEvent?> = _deeplinkFlow.asStateFlow()

    init {
        // Throws ClassCastException unless the stored outcome is HelpersState.
        val helpersState = sPayStorage.state.value.outcomeState as OutcomeState.HelpersState
        val available = helperManager.sPayDataContract.helpers
            .toList().contains(SPayHelpers.DEBIT_CARD)
        // Example: helpers that contain DEBIT_CARD give DEBIT_CARD, and any other list gives
        // ERROR.
        _paymentTypeFlow.value = if (available) PaymentType.DEBIT_CARD else PaymentType.ERROR

        // Only the first banner is used. With an empty or missing list, both the banner flow and
        // the deeplink stay null.
        helpersState.promoInfo.getResult()?.firstOrNull()?.let { banner ->
            deeplinkUri = banner.buttons?.firstOrNull()?.deeplink?.let { Uri.parse(it) }
            _promoBannerFlow.value = banner
        }
    }

    fun handleNoMatchingCardsEvent(event: NoMatchingCardsHelperEvent) {
        when (event) {
            NoMatchingCardsCancel -> {
                metricFacade.track(
                    MetricEvent(NoMatchingCardsMetric.TOUCH_CANCEL, ScreenView.NO_ACTIVE_CARDS_VIEW, EventType.TOUCH)
                )
                sPaySdkReducer.dispatch(NavigateBackEffect)
            }

            NoMatchingCardsIssueCard -> {
                // Published before the back navigation is dispatched.
                _deeplinkFlow.value = SdkEvent(deeplinkUri)
                metricFacade.track(
                    MetricEvent(NoMatchingCardsMetric.TOUCH_ISSUE_CARD, ScreenView.NO_ACTIVE_CARDS_VIEW, EventType.TOUCH)
                )
                sPaySdkReducer.dispatch(NavigateBackEffect)
            }

            NoMatchingCardsAppeared -> {
                metricFacade.track(
                    MetricEvent(NoMatchingCardsMetric.LC_NO_ACTIVE_CARDS_VIEW_APPEARED, ScreenView.NO_ACTIVE_CARDS_VIEW, EventType.LCStart)
                )
            }

            NoMatchingCardsDisappeared -> {
                metricFacade.track(
                    MetricEvent(NoMatchingCardsMetric.LC_NO_ACTIVE_CARDS_VIEW_DISAPPEARED, ScreenView.NO_ACTIVE_CARDS_VIEW, EventType.LCEnd)
                )
            }
        }
    }

}
