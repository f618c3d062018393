/*
 * Inflates spay_layout_sdk_version_deprecated_error and keeps its root and the one button found by
 * the id spay_slsvde_cv_to_payment_methods.
 */
package app.payment

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import spay.sdk.R

/** Views of spay_layout_sdk_version_deprecated_error. */
internal class SdkVersionDeprecatedErrorBinding(
    private val rootView: View,
    val spaySlsvdeCvToPaymentMethods: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): SdkVersionDeprecatedErrorBinding {
            // With no parent and attachToRoot false, inflate returns the layout's own root view,
            // which this binding then keeps as rootView.
            val view = inflater.inflate(R.layout.spay_layout_sdk_version_deprecated_error, null, false)
            return SdkVersionDeprecatedErrorBinding(view, view.findViewById(R.id.spay_slsvde_cv_to_payment_methods))
        }
    }
}
