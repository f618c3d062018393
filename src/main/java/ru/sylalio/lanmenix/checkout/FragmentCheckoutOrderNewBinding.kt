package ru.sylalio.lanmenix.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.resources2.ViewIds
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.checkout.view.bonus.UseBonusSwitcherView
import ru.sylalio.lanmenix.checkout.view.contact.ContactDataView
import ru.sylalio.lanmenix.checkout.view.delivery.group.DeliveryGroupView
import ru.sylalio.lanmenix.checkout.view.payment.brief.CheckoutPaymentBriefView
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientTitleView
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView

/**
 * Binding of res/layout/fragment_checkout_order_new.xml, the checkout's order form: its blocks (delivery or pickup,
 * contacts, another recipient, payment, bonuses), the service fee and policy lines, and the bottom panel with the
 * make-order and Google Pay buttons. The blocks keep the ids of the form binding app.databinding.CheckoutBinding.
 */
class FragmentCheckoutOrderNewBinding private constructor(private val root: View) : ViewBinding {
    val frameLayoutCheckoutRoot: FrameLayout = root as FrameLayout
    val nestedScrollViewCheckoutRoot: NestedScrollView = root.findViewById(ViewIds.y0)
    val linearLayoutCheckoutContent: LinearLayout = root.findViewById(ViewIds.u0)
    val deliveryGroupView: DeliveryGroupView = root.findViewById(ViewIds.J)
    val contactInfoView: ContactDataView = root.findViewById(ViewIds.x)
    val anotherRecipientView: AnotherRecipientTitleView = root.findViewById(ViewIds.b)
    val paymentView: CheckoutPaymentBriefView = root.findViewById(ViewIds.F0)
    val useBonusSwitcher: UseBonusSwitcherView = root.findViewById(R.id.useBonusSwitcher)
    /** The change-from field of a payment on receipt (shown while that payment is chosen). */
    val lanmenixModeTextInputLayoutCheckoutOrderCashNeedMoneyBack: View = root.findViewById(R.id.lanmenixModeTextInputLayoutCheckoutOrderCashNeedMoneyBack)
    val textViewCheckoutServiceFee: TextView = root.findViewById(R.id.textViewCheckoutServiceFee)
    val textViewCheckoutServiceFeePrice: TextView = root.findViewById(R.id.textViewCheckoutServiceFeePrice)
    val imageViewCheckoutServiceFeeInfo: ImageView = root.findViewById(R.id.imageViewCheckoutServiceFeeInfo)
    val textViewCheckoutPolicy: TextView = root.findViewById(R.id.textViewCheckoutPolicy)
    val linearLayoutCheckoutMakeOrderButtonContainer: LinearLayout = root.findViewById(R.id.linearLayoutCheckoutMakeOrderButtonContainer)
    /** The bottom bar's offers and navigation panels (their heights keep the content above the bar). */
    val offersPanel: View = root.findViewById(R.id.offersPanel)
    val navigationPanel: View = root.findViewById(R.id.navigationPanel)
    val constraintLayoutCheckoutMakeOrderButton: ConstraintLayout = root.findViewById(R.id.constraintLayoutCheckoutMakeOrderButton)
    val makeOrderButton: Button = root.findViewById(ViewIds.k)
    val buttonCheckoutGooglePay: Button = root.findViewById(R.id.buttonCheckoutGooglePay)
    val progressView: ProgressBarWithBlockingView = root.findViewById(ViewIds.E1)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentCheckoutOrderNewBinding = FragmentCheckoutOrderNewBinding(view)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCheckoutOrderNewBinding {
            val view = inflater.inflate(R.layout.fragment_checkout_order_new, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
