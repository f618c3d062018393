// Stand-ins for the pay SDK's screen events, actions and metric names (the pay SDK's internals are not fetched): what
// its screens and view models send to the reducer and to the metric facade.
package app.payment

import android.net.Uri

/** Back to the previous screen; from the first screen it leaves the SDK, the payment cancelled. */
object NavigateBackEffect : SdkAction()

/** The user closed the SDK's sheet. */
object CloseScreenEvent : ScreenEvent()

/** Clears the SDK's session data when a screen closes it. */
class ClearSdkUtil

/** What the no-matching-cards screen offers: issue a debit card, or only an error. */
enum class PaymentType { DEBIT_CARD, ERROR }

/** A deep link a screen hands to the merchant app. */
class SdkEvent(val uri: Uri?) {
    /** Hands the event's link, if it has one, to [launcher]. */
    fun dispatch(launcher: (Uri) -> Unit) {
        uri?.let(launcher)
    }
}

/** Gives the helpers the merchant app allowed for the payment. */
class HelperManager(val sPayDataContract: SPayDataContract)

/** An analytics event of the pay-in-parts screens. */
data class AnalyticsEvent(val type: AnalyticsEventType, val view: AnalyticsView, val action: AnalyticsAction)

enum class AnalyticsEventType {
    TOUCH_CONTRACT_VIEW,
    TOUCH_AGREEMENT_VIEW,
    TOUCH_APPROVE_BNPL,
    LC_BNPL_VIEW_APPEARED,
    LC_BNPL_VIEW_DISAPPEARED,
}

enum class AnalyticsView { BNPL_VIEW }

enum class AnalyticsAction { TOUCH, LC }

enum class FraudMonMetric {
    TOUCH_TO_PAYMENT_METHODS_BUTTON,
    LC_DENY_VIEW_APPEARED,
    LC_DENY_VIEW_DISAPPEARED,
}

enum class NoMatchingCardsMetric {
    TOUCH_CANCEL,
    TOUCH_ISSUE_CARD,
    LC_NO_ACTIVE_CARDS_VIEW_APPEARED,
    LC_NO_ACTIVE_CARDS_VIEW_DISAPPEARED,
}

/** Events of the anti-fraud deny screen. */
interface FraudMonReviewEvent

sealed interface FraudMonReviewAction : FraudMonReviewEvent

object FraudMonTouchPaymentMethods : FraudMonReviewAction

object FraudMonDenyAppeared : FraudMonReviewAction

object FraudMonDenyDisappeared : FraudMonReviewAction

/** The texts of the anti-fraud deny screen. */
data class FraudMonFormState(val header: String, val textDecline: String, val buttonDeclineText: String)

/** Events of the no-matching-cards screen. */
sealed interface NoMatchingCardsHelperEvent

object NoMatchingCardsCancel : NoMatchingCardsHelperEvent

object NoMatchingCardsIssueCard : NoMatchingCardsHelperEvent

object NoMatchingCardsAppeared : NoMatchingCardsHelperEvent

object NoMatchingCardsDisappeared : NoMatchingCardsHelperEvent
