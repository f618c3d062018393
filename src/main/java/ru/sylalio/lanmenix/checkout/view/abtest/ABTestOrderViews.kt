package ru.sylalio.lanmenix.checkout.view.abtest

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import images.ImageLoader
import installmentinformer.InstallmentState
import orderitems.OrderItemsViewModel
import payment.PaymentViewModel
import ru.sylalio.lanmenix.checkout.view.bonus.BonusViewModel
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusViewModel
import ru.sylalio.lanmenix.checkout.view.contact.ContactViewModel
import ru.sylalio.lanmenix.checkout.view.recipient.AnotherRecipientViewModel
import ru.sylalio.lanmenix.core.data.model.installment.InstallmentRepo

/* The blocks of the A/B order form (fragment_checkout_order.xml), with the members the form calls on them. */

/** The installment line: shown while installment is the chosen payment, with the installment's checkout text. */
class InstallmentInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun bind(installment: InstallmentRepo, isSelected: Boolean) {
        isVisible = isSelected
        text = installment.textCheckout
    }
}

/** The informer with the installment's schedule title. */
class InstallmentInformerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setInstallmentState(state: InstallmentState) {
        text = when (state) {
            is InstallmentState.Progress -> state.title
        }
    }
}

/** The contacts block: a title, a subtitle and the contact model it shows. */
class ContactInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val title = AppCompatTextView(context).also(::addView)
    private val subtitle = AppCompatTextView(context).also(::addView)
    var viewModel: ContactViewModel? = null
        private set

    init {
        orientation = VERTICAL
    }

    fun setTitle(text: CharSequence?) {
        title.text = text
    }

    fun setSubtitle(text: CharSequence?) {
        subtitle.text = text
    }

    fun setViewModel(model: ContactViewModel) {
        viewModel = model
    }
}

/** The another-recipient card: the recipient's name and phone; a tap opens the form. */
class AnotherRecipientSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val name = AppCompatTextView(context).also(::addView)
    private val phone = AppCompatTextView(context).also(::addView)

    init {
        orientation = VERTICAL
    }

    fun setRecipientName(text: String) {
        name.text = text
    }

    fun setRecipientPhone(text: String) {
        phone.text = text
    }

    internal fun setViewModel(model: AnotherRecipientViewModel) {
        setOnClickListener { model.onEditClicked() }
    }
}

/** The "add another recipient" row: a tap opens the form. */
class AddRecipientLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    internal fun setViewModel(model: AnotherRecipientViewModel) {
        setOnClickListener { model.onEditClicked() }
    }
}

/** The bonus block over its two models. */
class BonusBlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var bonusViewModel: BonusViewModel? = null
        private set
    var sberBonusViewModel: SberBonusViewModel? = null
        private set

    fun setViewModels(bonus: BonusViewModel, sberBonus: SberBonusViewModel) {
        bonusViewModel = bonus
        sberBonusViewModel = sberBonus
    }
}

/** The order's items block. */
class OrderItemsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var imageLoader: ImageLoader? = null
        private set
    var viewModel: OrderItemsViewModel? = null
        private set

    fun setImageLoader(loader: ImageLoader) {
        imageLoader = loader
    }

    fun setViewModel(model: OrderItemsViewModel) {
        viewModel = model
    }
}

/** The payment block; a tap opens the payment methods. */
class PaymentBlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var bankIconsEnabled = false
        private set

    fun setViewModel(model: PaymentViewModel) {
        setOnClickListener { model.confirmPayment() }
    }

    fun setBankIconsEnabled(enabled: Boolean) {
        bankIconsEnabled = enabled
    }
}

/** The change-from field of a payment on receipt: shown only in the cash-change mode. */
class CashChangeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    fun setMode(isCashChange: Boolean) {
        isVisible = isCashChange
    }
}
