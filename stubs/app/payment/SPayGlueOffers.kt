// Stand-ins for the pay SDK's offer-text, localization, loading-text and logging pieces that the glue's loaders,
// collectors and actions name (the pay SDK's internals are not fetched): the pay-in-parts offer's text is HTML with
// its agreement links; the unpaid stand-in never sends a plan, so no offer text reaches them.
package app.payment

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A text the SDK shows, in the screen's language. */
class Localized(val text: String)

typealias LocalizedFlow = Flow<Localized>

/** Shows a localized text in the given context (ContextLifecycleCollector). */
fun interface ContextCollector {
    fun onLocalized(context: Context, value: Localized)
}

class ContextCollectBlock(private val collector: ContextCollector, private val context: Context) : FlowCollector<Localized> {
    override suspend fun emit(value: Localized) = collector.onLocalized(context, value)
}

/** The SDK's state: the config the pay service sent (PayLoadingTextLoader). */
interface SdkStateHolder

class SdkLocalization(val payLoading: String?)

class SdkConfig(val localization: SdkLocalization)

class SdkState(val config: SdkConfig?) : SdkStateHolder

/** A loading step of the SDK's sheet. */
class LoadingState

/** The pay-in-parts offer: its text without markup and the links of its agreements. */
data class OfferModel(val text: String, val links: List<String>)

typealias OfferText = OfferModel

object OfferTextParser {
    private val link = Regex("href\\s*=\\s*\"([^\"]*)\"")
    private val tag = Regex("<[^>]*>")

    /** Null when the offer holds no text. */
    fun parse(offerText: String): OfferModel? {
        val text = offerText.replace(tag, "").trim()
        if (text.isEmpty()) return null
        return OfferModel(text, link.findAll(offerText).map { it.groupValues[1] }.toList())
    }
}

/** Asks the pay service for the offer's text (OfferTextCoroutine). */
class OfferTextRequest(val text: String)

interface OfferRepository {
    suspend fun send(request: OfferTextRequest, dispatcher: CoroutineDispatcher)
}

class OfferOwner(val repository: OfferRepository)

object AppDispatchers {
    fun io(): CoroutineDispatcher = Dispatchers.IO
}

/** Asks for the titles of the offer's agreement links (PaymentPlanOfferLoader). */
class OfferRequest(val links: List<String>)

class PaymentPlanInteractor(val agreementLinksTitlesUseCase: SdkUseCase<OfferRequest>)

/** The SDK's settings: whether its log is suppressed (SdkLoggingAction). */
class DefaultSdkSettings(val isLoggingSuppressed: Boolean)

class SdkComponent(val settings: Any)

/** The merchant's pay-in-parts settings: the most bonuses (in roubles) that may pay (BnplPriceCalculator). */
class BnplConfig(val bonusLimit: Long?)

/** The price to show and, when bonuses lower it, the price without them. */
data class BnplPriceInfo(val total: String, val sumWithoutBnpl: String?)

/** Formats an amount in minor units with its currency. */
object PriceFormatter {
    fun format(amount: Long, currency: String): String =
        String.format(java.util.Locale.US, "%d.%02d %s", amount / 100, kotlin.math.abs(amount % 100), currency).trim()
}

/** The pay-in-parts order screen, under the name another version of the screen uses. */
internal typealias BnplPartsOrderFragment = BnplOrderFragment

internal fun BnplOrderFragment.getViewModel(): BnplViewModel = viewModel

/** The user tapped one of the offer's agreement links. */
data class LinkClickedEvent(val linkId: Int, val link: String) : SdkAction()

/** A string resource with its format arguments. */
class LocalizedString(val resId: Int, val args: List<Any?>)

object StringResolver {
    fun resolve(string: LocalizedString, context: Context): String = context.getString(string.resId, *string.args.toTypedArray())
}

/** The amounts of an order's summary, in minor units: the total, and the total before a discount if there was one. */
class OrderSummary(val total: Long, val previous: Long?)

/** The order summary's views (OrderSummaryCollector). */
class OrderSummaryBinding(val root: android.view.View, val total: android.widget.TextView, val oldSummary: android.widget.TextView)

object OrderSummaryFormatter {
    /** An amount in minor units as money in the context's locale. */
    fun format(amount: Long, context: Context): String =
        java.text.NumberFormat.getCurrencyInstance(context.resources.configuration.locales[0]).format(amount / 100.0)
}

/** Shows a localized text in a screen (LifecycleFlowCollector). */
fun interface ScreenCollector {
    fun onLocalized(owner: androidx.lifecycle.LifecycleOwner, value: Localized)
}

class FlowCollectBlock(private val collector: ScreenCollector, private val owner: androidx.lifecycle.LifecycleOwner) :
    FlowCollector<Localized> {
    override suspend fun emit(value: Localized) = collector.onLocalized(owner, value)
}
