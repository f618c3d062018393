/*
 * Renders one payment option in a radio-option row from a PaymentInfo, the selected payment type
 * and two display flags. bindViewHolder first sets the accessibility description, then the name,
 * radio button, bank icon, secondary label and divider. Availability drives most choices. An
 * unavailable payment hides the radio button and bonuses icon, and shows its title text in
 * tertiary colour instead of the bonuses label. Selection compares SavedCardBinding bindingId
 * values rather than whole types.
 */
package payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources2.ViewIds
import app.databinding.RadioOptionBinding
import app.decor.BaseItem
import app.decor.ItemHolder
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.data.model.PaymentBank
import delivery.checkout.PaymentInfo
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton

class PaymentMethodItem(
    val payment: PaymentInfo,
    val selectedPaymentType: PaymentTypeEnum2?,
    private val showBonuses: Boolean,
    private val showDivider: Boolean,
) : BaseItem() {

    override val itemType: Int = ViewIds.radioOptionLayout

    override fun bindViewHolder(holder: ItemHolder) {
        val binding = holder.binding as RadioOptionBinding

        PaymentIconBinder.bindDescription(binding.root, payment)

        // The subtitle view holds the payment name, in primary colour when the payment is
        // available and secondary otherwise.
        binding.subtitle.apply { renderLabel() }

        binding.radioButton.apply {
            renderRadioButton()
        }

        binding.icon.apply {
            renderBankIcon()
        }

        configurePseudoRadioButton(binding)

        binding.viewPaymentTypeDivider.apply {
            renderDivider()
        }
    }


    override fun createItemView(parent: ViewGroup): RadioOptionBinding {
        val inflater = LayoutInflater.from(parent.context)
        return RadioOptionBinding.inflate(inflater, parent, false)
    }

    private fun TextView.renderLabel() {
        text = payment.name
        setTextColor(
            ContextCompat.getColor(
                context,
                if (payment.isAvailable) ColorRes.textPrimary else ColorRes.textSecondary,
            ),
        )
    }

    private fun LanmenixRadioButton.renderRadioButton() {
        // The radio button is hidden entirely for an unavailable payment.
        visibility = if (payment.isAvailable) View.VISIBLE else View.GONE
        contentDescription = payment.name
        // Checked when selectedPaymentType is a SavedCardBinding whose bindingId equals this
        // payment's bindingId. The as? cast yields null when the payment type is not a
        // SavedCardBinding.
        isChecked = selectedPaymentType is PaymentTypeEnum2.SavedCardBinding &&
                selectedPaymentType.bindingId ==
                (payment.type as? PaymentTypeEnum2.SavedCardBinding)?.bindingId
    }

    private fun ImageView.renderBankIcon() {
        // With showBonuses false the icon is always the default one; otherwise the bank chooses it
        // through bankIconRes.
        val iconRes = if (showBonuses) bankIconRes(payment.bank) else DrawableIds.iconDefault
        setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    }

    private fun configurePseudoRadioButton(binding: RadioOptionBinding) {
        binding.apply {
            // Available payments show the bonuses label and icon, while unavailable ones reuse the
            // label for the title text and hide the icon.
            if (payment.isAvailable){
                label.setText(StringRes.paymentBonusesLabel)
                label.setTextColor(ContextCompat.getColor(root.context, ColorRes.textSecondary))

                paymentBonusesIv.visibility = View.VISIBLE

                PaymentIconBinder.bindBonusesIcon(paymentBonusesIv, payment.bonuses)
            }else{
                label.text = payment.title.text

                label.setTextColor(ContextCompat.getColor(root.context, ColorRes.textTertiary))

                paymentBonusesIv.visibility = View.GONE
            }
        }
    }

    private fun View.renderDivider() {
        val isCod = payment.type is PaymentTypeEnum2.CashOnDelivery
        // Same rule as in PaymentDetailsItem: hidden when showDivider is true or the type is
        // CashOnDelivery.
        visibility = if (showDivider || isCod) View.GONE else View.VISIBLE
    }

    private fun bankIconRes(bank: PaymentBank?): Int {
        // A null bank and any bank not listed here map to iconDefault.
        return when (bank) {
            PaymentBank.SBER -> DrawableIds.iconSber
            PaymentBank.RAIF -> DrawableIds.iconRaif
            PaymentBank.ALPHA -> DrawableIds.iconAlpha
            PaymentBank.TINK -> DrawableIds.iconTink
            PaymentBank.VTB -> DrawableIds.iconVtb
            PaymentBank.POCHTA -> DrawableIds.iconPochta
            else -> DrawableIds.iconDefault
        }
    }
}
