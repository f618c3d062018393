/*
 * Binds the A/B order form layout to typed properties: each view is looked up once by id while the
 * binding is built, and the form's view models are kept here through their setters. Build it with
 * inflate or bind. The view properties are declared non-null, so a layout that lacks one of these
 * ids fails when the binding is created, not at first use. The view-model properties are only
 * stored by their setters and read back by callers; nothing in this class pushes them into the
 * views.
 */
package ru.sylalio.lanmenix.checkout.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import ru.sylalio.lanmenix.checkout.view.abtest.AddRecipientLayout
import ru.sylalio.lanmenix.checkout.view.abtest.AnotherRecipientSummaryView
import ru.sylalio.lanmenix.checkout.view.abtest.BonusBlockView
import ru.sylalio.lanmenix.checkout.view.abtest.CashChangeEditText
import ru.sylalio.lanmenix.checkout.view.abtest.ContactInfoView
import ru.sylalio.lanmenix.checkout.view.abtest.InstallmentInfoView
import ru.sylalio.lanmenix.checkout.view.abtest.InstallmentInformerView
import ru.sylalio.lanmenix.checkout.view.abtest.OrderItemsView
import ru.sylalio.lanmenix.checkout.view.abtest.PaymentBlockView
import ru.sylalio.lanmenix.checkout.view.delivery.group.ABTestDeliveryGroupView
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView
import payment.PaymentViewModel
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.checkout.CheckoutOrderViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel
import summary.SummaryViewModel

/** Binding of res/layout/fragment_checkout_order.xml, the A/B order form, with the variables its layout declares. */
class FragmentCheckoutOrderBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Each initializer runs in declaration order during construction, so every lookup searches the
     * whole tree under the root FrameLayout.
     */
    val constraintLayoutCheckoutMainContainer: ConstraintLayout = rootView.findViewById(R.id.constraintLayoutCheckoutMainContainer)
    val imageViewCheckoutBack: ImageView = rootView.findViewById(R.id.imageViewCheckoutBack)
    val nestedScrollViewCheckoutRoot: NestedScrollView = rootView.findViewById(R.id.nestedScrollViewCheckoutRoot)
    val linearLayoutCheckoutContent: LinearLayout = rootView.findViewById(R.id.linearLayoutCheckoutContent)
    val layoutCheckoutContent: ConstraintLayout = rootView.findViewById(R.id.layoutCheckoutContent)
    /**
     * The delivery, contacts, recipient, items, payment, installment, cash-change and bonus blocks
     * are the custom views of the form; their types come from the layout's custom tags.
     */
    val deliveryGroupView: ABTestDeliveryGroupView = rootView.findViewById(R.id.deliveryGroupView)
    val contactInfoView: ContactInfoView = rootView.findViewById(R.id.contactInfoView)
    val anotherRecipientView: AnotherRecipientSummaryView = rootView.findViewById(R.id.anotherRecipientView)
    val addRecipientRootLayout: AddRecipientLayout = rootView.findViewById(R.id.addRecipientRootLayout)
    val orderItemsView: OrderItemsView = rootView.findViewById(R.id.orderItemsView)
    val layoutCheckoutPaymentBlock: LinearLayout = rootView.findViewById(R.id.layoutCheckoutPaymentBlock)
    val paymentView: PaymentBlockView = rootView.findViewById(R.id.paymentView)
    val installmentView: InstallmentInfoView = rootView.findViewById(R.id.installmentView)
    val installmentInformerCheckoutView: InstallmentInformerView = rootView.findViewById(R.id.installmentInformerCheckoutView)
    val editTextCheckoutCashChange: CashChangeEditText = rootView.findViewById(R.id.editTextCheckoutCashChange)
    val bonusView: BonusBlockView = rootView.findViewById(R.id.bonusView)
    /**
     * The Sber bonus count and the summary's Sber discount lines are plain TextViews, separate
     * from bonusView.
     */
    val textViewCheckoutBonusSber: TextView = rootView.findViewById(R.id.textViewCheckoutBonusSber)
    val textViewCheckoutBonusSberCount: TextView = rootView.findViewById(R.id.textViewCheckoutBonusSberCount)
    val textViewCheckoutSummarySberBonusDiscountTitle: TextView = rootView.findViewById(R.id.textViewCheckoutSummarySberBonusDiscountTitle)
    val textViewCheckoutSummarySberBonusDiscount: TextView = rootView.findViewById(R.id.textViewCheckoutSummarySberBonusDiscount)
    val textViewCheckoutPolicy: TextView = rootView.findViewById(R.id.textViewCheckoutPolicy)
    val tvLegalText: TextView = rootView.findViewById(R.id.tvLegalText)
    val viewCheckoutBottomDivider: View = rootView.findViewById(R.id.viewCheckoutBottomDivider)
    val layoutCheckoutBottomInfo: LinearLayout = rootView.findViewById(R.id.layoutCheckoutBottomInfo)
    /**
     * The make-order button area is wrapped twice: this ConstraintLayout and the LinearLayout
     * container further down.
     */
    val constraintLayoutCheckoutMakeOrderButton: ConstraintLayout = rootView.findViewById(R.id.constraintLayoutCheckoutMakeOrderButton)
    val buttonCheckoutGooglePay: Button = rootView.findViewById(R.id.buttonCheckoutGooglePay)
    val progressBarWithBlockingViewCheckout: ProgressBarWithBlockingView = rootView.findViewById(R.id.progressBarWithBlockingViewCheckout)
    /**
     * Not a lookup: this is the same object as rootView and getRoot(), so a change made through
     * either name affects the same view.
     */
    val frameLayoutCheckoutRoot: FrameLayout = rootView
    /** The another-recipient panel and its toggle row, which the recipient animations move. */
    val panel: LinearLayout = rootView.findViewById(R.id.panel)
    val toggle: View = rootView.findViewById(R.id.toggle)
    val lanmenixModeTextView: TextView = rootView.findViewById(R.id.lanmenixModeTextView)
    val bottomContainer: LinearLayout = rootView.findViewById(R.id.bottomContainer)
    val linearLayoutCheckoutMakeOrderButtonContainer: LinearLayout = rootView.findViewById(R.id.linearLayoutCheckoutMakeOrderButtonContainer)
    /** The form's progress view under its other name. */
    val progressView: ProgressBarWithBlockingView get() = progressBarWithBlockingViewCheckout
    /**
     * Publicly settable and never read here; whoever builds the binding sets it.
     */
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * Each model can only be changed through its matching set method, which accepts null to clear
     * it.
     */
    var checkoutViewModel: CheckoutOrderViewModel? = null
        private set
    /**
     * Internal to the module, as are its setter and the recipient model type.
     */
    internal var recipientViewModel: AnotherRecipientViewModel? = null
        private set
    var deliveryViewModel: DeliveryViewModel? = null
        private set
    var pickupViewModel: PickupViewModel? = null
        private set
    var paymentViewModel: PaymentViewModel? = null
        private set
    var summaryViewModel: SummaryViewModel? = null
        private set

    /**
     * Returns the FrameLayout itself, which narrows the return type that ViewBinding declares.
     */
    override fun getRoot(): FrameLayout = rootView

    /**
     * Each setter only assigns; calling it again replaces the earlier model without any other
     * effect.
     */
    fun setCheckoutViewModel(model: CheckoutOrderViewModel?) { checkoutViewModel = model }
    internal fun setRecipientViewModel(model: AnotherRecipientViewModel?) { recipientViewModel = model }
    fun setDeliveryViewModel(model: DeliveryViewModel?) { deliveryViewModel = model }
    fun setPickupViewModel(model: PickupViewModel?) { pickupViewModel = model }
    fun setPaymentViewModel(model: PaymentViewModel?) { paymentViewModel = model }
    fun setSummaryViewModel(model: SummaryViewModel?) { summaryViewModel = model }

    companion object {
        /**
         * Inflates with attachToParent false so the parent still supplies layout params, then adds
         * the view by hand when asked; with a null parent nothing is attached even if
         * attachToParent is true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCheckoutOrderBinding =
            bind(inflater.inflate(R.layout.fragment_checkout_order, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Casts the given view to FrameLayout, so passing any other root throws ClassCastException
         * before the lookups start.
         */
        fun bind(view: View): FragmentCheckoutOrderBinding = FragmentCheckoutOrderBinding(view as FrameLayout)
    }
}
