/*
 * Inflates spay_layout_pay_bonuses_error and keeps its root and its try-again and
 * to-payment-methods buttons, each found by id once, right after inflation.
 */
package app.payment

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import spay.sdk.R

/** Views of spay_layout_pay_bonuses_error. */
internal class PayBonusesErrorBinding(
    private val rootView: View,
    val spaySlpbeMbTryAgainButton: Button,
    val spaySlpbeMbToPaymentMethodsButton: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): PayBonusesErrorBinding {
            val view = inflater.inflate(R.layout.spay_layout_pay_bonuses_error, null, false)
            // findViewById returns null for an id the layout lacks; the non-null Button parameters
            // then throw when the binding is built.
            return PayBonusesErrorBinding(
                view,
                view.findViewById(R.id.spay_slpbe_mb_try_again_button),
                view.findViewById(R.id.spay_slpbe_mb_to_payment_methods_button),
            )
        }
    }
}
