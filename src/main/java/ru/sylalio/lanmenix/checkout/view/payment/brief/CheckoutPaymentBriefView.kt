/*
 * Shows a one-line summary of the checkout payment choice, built from a PaymentState each time
 * bindState runs. bindState sets visibility, then fills in the title, subtitle, icon and
 * accessibility text in one of two ways: an empty prompt when nothing is selected, or a summary of
 * the selected payment. For saved card bindings, bankIconRes picks the icon, and it depends on a
 * flag set through setBankIconsEnabled. Setting that flag does not redraw the view, so it only
 * takes effect on the next bindState.
 */
package ru.sylalio.lanmenix.checkout.view.payment.brief

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ru.sylalio.lanmenix.core.data.model.PaymentBank
import delivery.checkout.PaymentFullViewState
import delivery.checkout.PaymentTypeIcons
import checkoutui.CheckoutDrawableIds
import app.order.repo.PaymentTabTitle as PaymentMethod
import paymentbrief.PaymentState
import app.resources2.DrawableIds
import app.resources2.StringRes
import ru.sylalio.lanmenix.checkout.view.common.CheckoutBriefView

class CheckoutPaymentBriefView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0
) : CheckoutBriefView<PaymentState, PaymentFullViewState>(context, attributeSet, defStyleAttr) {

    /**
     * This flag is read only in bankIconRes, so changing it after binding leaves the current icon
     * in place until the state is bound again.
     */
    private var bankIconsEnabled = false

    fun setBankIconsEnabled(enabled: Boolean) {
        bankIconsEnabled = enabled
    }

    @DrawableRes
    private fun bankIconRes(bank: PaymentBank): Int {
        // With the flag off, every bank gets the generic logo: SBER gives logo_card when the flag
        // is false and logo_sber_card when it is true.
        if (bankIconsEnabled.not()) {
            return DrawableIds.logo_card
        } else if (bank == PaymentBank.SBER) {
            return DrawableIds.logo_sber_card
        } else if (bank == PaymentBank.RAIF) {
            return DrawableIds.logo_raif_card
        } else if (bank == PaymentBank.ALPHA) {
            return DrawableIds.logo_alpha_card
        } else if (bank == PaymentBank.TINK) {
            return DrawableIds.logo_tink_card
        } else if (bank == PaymentBank.VTB) {
            return DrawableIds.logo_vtb_card
        } else if (bank == PaymentBank.POCHTA) {
            return DrawableIds.logo_russian_post_card
        }
        // Any bank not matched above also falls back to the generic card logo, so adding a
        // PaymentBank value needs no change here to stay safe.
        return DrawableIds.logo_card
    }

    override fun bindState(state: PaymentState) {
        // Content is still bound when the view is GONE, so it is already filled in if a later
        // state makes it visible.
        visibility = if (state.isVisible) View.VISIBLE else View.GONE

        val selectedPayment = state.selectedPayment
        if (selectedPayment == null) {
            title = getContext().getString(StringRes.payment_brief_empty_title)
            subtitle = getContext().getString(StringRes.payment_brief_empty_subtitle)
            enabledIcon = ContextCompat.getDrawable(context, DrawableIds.logo_card)
            setTextAppearance(true)

            // The dual-card subtitle icon appears only in this empty branch.
            setSubtitleIcon(ContextCompat.getDrawable(context, CheckoutDrawableIds.ic_dual_card), 8f)
        } else {
            title = getContext().getString(StringRes.payment_brief_title)
            // Only saved card bindings get bank logos. Other methods show the Dolyame logo when
            // isDolyame is set, otherwise the icon for their type, with logo_card used when
            // getPaymentIcon returns null.
            enabledIcon = if (selectedPayment.paymentMethod is PaymentMethod.SavedCardBinding) {
                ContextCompat.getDrawable(context, bankIconRes(selectedPayment.bank))
            } else {
                ContextCompat.getDrawable(
                    context, if (selectedPayment.isDolyame) {
                        CheckoutDrawableIds.logo_dolyame
                    } else {
                        PaymentTypeIcons.getPaymentIcon(selectedPayment.paymentMethod, true) ?: DrawableIds.logo_card
                    }
                )
            }
            subtitle = selectedPayment.description
            setTextAppearance(false)
            // This clears the icon that the empty branch set, so it does not stay behind when the
            // view is rebound after a payment has been selected.
            setSubtitleIcon(null)
        }

        // The accessibility text follows the same null check as above and formats the selected
        // payment's description into the string.
        contentDescription = if (selectedPayment == null) {
            getContext().getString(StringRes.payment_brief_empty_description)
        } else {
            getContext().getString(StringRes.payment_brief_description, selectedPayment.description)
        }
    }
}
