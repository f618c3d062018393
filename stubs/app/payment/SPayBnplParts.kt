// Stand-ins for the pay SDK's pieces that the other version of the pay-in-parts view model (BnplViewModel2) names
// (the pay SDK's internals are not fetched): its events and actions, its metric names, its feature check, the
// auth handler's refresh flag, number and text helpers and the metrics switch. Where the glue already holds a piece
// under another name, the SDK's name points at it (typealiases).
package app.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The view models' base: the screen's metrics, the payment's contract and the SDK's reducer. */
typealias ExecutorImpl = BaseViewModel

/** The pay screens' metric names. */
typealias MetricScreen = ScreenView

/** Kind of a metric. */
typealias MetricType = EventType

/** Whether a feature was switched by the system or the user. */
typealias ActivationSource = SettingSource

/** Opens a link of the offer (an agreement) in the SDK's agreement screen. */
typealias OpenUrlAction = ShowOrderBnplAgreementScreen

/** Events of the pay-in-parts screen (the second version's view model). */
object PayClicked : BnplEvent

data class ApproveBnplChecked(val isChecked: Boolean) : BnplEvent

object LoadRequested : BnplEvent

data class AgreementLinkClicked(val index: Int, val url: String) : BnplEvent

object CardClicked : BnplEvent

/** Show the user's cards to choose from; [returnScreen] is the screen to come back to. */
data class ShowCardsAction(
    val returnScreen: SdkScreen,
    val selectedTool: ListOfCardsResponseBody.PaymentToolInfo.Tool?,
    val payAfterSelect: Boolean,
) : SdkAction()

/** The pay-in-parts screen's metrics. */
enum class MetricAction {
    TOUCH_PAY,
    TOUCH_APPROVE_BNPL,
    TOUCH_CONTRACT_VIEW,
    TOUCH_AGREEMENT_VIEW,
    TOUCH_CARD,
}

/** The SDK's features the pay service switches. */
enum class Feature : FeatureKey {
    BNPL,
    REFRESH_TOKEN,
}

object FeatureCheck {
    /**
     * Whether [feature] is on as the pay service last sent the features; the stand-in's cache holds one switch for
     * all features and sources, and none cached means off.
     */
    fun isEnabled(handler: FeaturesHandler, feature: Feature, source: ActivationSource?): Boolean =
        handler.cachedFeatures?.isEnabled == true
}

/** The SDK's sign-in handler: [isRefreshAllowed] says whether the sign-in may be refreshed by its token. */
class AuthHandlerImpl : AuthHandler {
    /** The stand-in holds no refresh token, so refreshing is not allowed until one is handed over. */
    var isRefreshAllowed: Boolean = false
}

object NumberUtils {
    fun orZero(value: Int?): Int = value ?: 0
}

object TextFormatter {
    /** The offer's text without its markup. */
    fun format(text: String): String = text.parseOfferText()
}

/** Whether the pay screens' metrics are logged. */
object SPayMetrics {
    @Volatile
    var enableMetricsLogs: Boolean = true
}

/** Logs a metric, unless [SPayMetrics.enableMetricsLogs] is off. */
fun MetricFacade.logEvent(event: MetricEvent) {
    if (SPayMetrics.enableMetricsLogs) track(event)
}
