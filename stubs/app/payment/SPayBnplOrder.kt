// Stand-ins for the pay SDK's pay-in-parts screen pieces (the pay SDK's internals are not fetched): its events and
// actions, the parent sheet it reports to, the flows its view model gives the order screen, and the order screen's
// binding (layout spay_layout_bnpl_order) with the renderers of those flows.
package app.payment

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import spay.sdk.R
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/** Events of the pay-in-parts screen's view model. */
interface BnplEvent

object AgreementScreenEvent : BnplEvent

object BackClickEvent : BnplEvent

data class AgreementLinkClickEvent(val linkIndex: Int, val link: String) : BnplEvent

data class AgreementAcceptedEvent(val accepted: Boolean) : BnplEvent

object ViewAppearedEvent : BnplEvent

object ViewDisappearedEvent : BnplEvent

/** The order screen's taps. */
object PayPartsClicked : SdkAction()

object CancelClicked : SdkAction()

object CardSelectionClicked : SdkAction()

data class AgreementChecked(val isChecked: Boolean) : SdkAction()

/** Leave the pay-in-parts screen. */
object BnplBackAction : SdkAction()

/** Show the plan's payment schedule. */
data class ShowOrderBnplPaymentScheduleScreen(val plan: PaymentPlanBnplResponseBody?) : SdkAction()

/** Loads the titles of the plan's agreement links. */
class GetAgreementLinksTitlesUseCase

/** The pay-in-parts outcomes the order screen hands its parent sheet. */
enum class Screens { BNPL_SUCCESS, BNPL_FAILURE }

/** The pay-in-parts sheet hosting the order screen: it follows the outcome and holds the pay button. */
open class BnplFragment : Fragment() {
    var payButtonEnabled = false
        private set

    fun onSuccess() = SdkHolder.reducer.dispatch(Screens.BNPL_SUCCESS)

    fun onFailure() = SdkHolder.reducer.dispatch(Screens.BNPL_FAILURE)

    fun setPayButtonEnabled(enable: Boolean) {
        payButtonEnabled = enable
    }
}

/** The plan's dated parts. */
fun PaymentPlanBnplResponseBody.toPaymentParts(): List<PaymentPlanBnplResponseBody.Part> = graphBnpl

/** The parts as the screen lists them. */
fun List<PaymentPlanBnplResponseBody.Part>.toPaymentPartsUi(): List<String> = map { "${it.date}: ${it.amount}" }

/** The offer text with its markup tags dropped. */
fun String.parseOfferText(): String = replace(Regex("<[^>]*>"), "")

internal val BnplViewModel.parts: Flow<List<PaymentPlanBnplResponseBody.Part>?>
    get() = paymentParts

internal val BnplViewModel.commissionData: Flow<Pair<List<String>?, List<String>?>?>
    get() = contentState

/** The pay-in-parts outcome the SDK sent through the reducer. */
internal val BnplViewModel.screen: Flow<Screens?>
    get() = sPaySdkReducer.actions.map { it as? Screens }

internal val BnplViewModel.payButtonEnabled: Flow<Boolean>
    get() = agreementAccepted.map { it == true }

internal val BnplViewModel.offerText: Flow<String?>
    get() = paymentPlan.map { it?.offerText?.parseOfferText() }

/** Views of spay_layout_bnpl_order. */
internal class BnplOrderBinding(
    private val rootView: View,
    val spayPayPartsBtn: Button,
    val spayCancelBtn: Button,
    val spayCardSelectionButton: Button,
    val spaySlobChckAgreementConditions: CheckBox,
    val spayProgress: ProgressBar,
    val spayParts: TextView,
    val spayOffer: TextView,
    val spayCommission: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /** The commission's line, under the name another version of the screen uses. */
    val commissionText: TextView get() = spayCommission

    /** The commission's line, under the name the commission collector uses. */
    val commissionTextView: TextView get() = spayCommission

    companion object {
        fun inflate(inflater: LayoutInflater): BnplOrderBinding {
            val view = inflater.inflate(R.layout.spay_layout_bnpl_order, null, false)
            return BnplOrderBinding(
                view,
                view.findViewById(R.id.spay_pay_parts_btn),
                view.findViewById(R.id.spay_cancel_btn),
                view.findViewById(R.id.spay_card_selection_button),
                view.findViewById(R.id.spay_slob_chck_agreement_conditions),
                view.findViewById(R.id.spay_slob_progress),
                view.findViewById(R.id.spay_slob_parts),
                view.findViewById(R.id.spay_slob_offer),
                view.findViewById(R.id.spay_slob_commission),
            )
        }
    }
}

internal fun BnplOrderBinding.onLoadingStateChanged(loading: Boolean) {
    spayProgress.visibility = if (loading) View.VISIBLE else View.GONE
}

internal fun BnplOrderBinding.onCommissionDataReceived(data: Pair<List<String>?, List<String>?>?) {
    spaySlobChckAgreementConditions.text = data?.second.orEmpty().joinToString("\n")
}

internal fun BnplOrderBinding.onPartFetched(parts: List<PaymentPlanBnplResponseBody.Part>?) {
    spayParts.text = parts?.toPaymentPartsUi().orEmpty().joinToString("\n")
}

internal fun BnplOrderBinding.onOfferTextFetched(text: String?) {
    spayOffer.text = text.orEmpty()
}

internal fun BnplOrderBinding.onCommissionFetched(commission: Pair<Long?, String?>?) {
    spayCommission.text = listOfNotNull(commission?.first?.toString(), commission?.second).joinToString(" ")
}
