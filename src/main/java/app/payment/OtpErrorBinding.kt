/*
 * Inflates spay_layout_otp_error and keeps its root view and its one button, found by id when the
 * layout is inflated.
 */
package app.payment

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import spay.sdk.R

/** Views of spay_layout_otp_error. */
internal class OtpErrorBinding(private val rootView: View, val button: Button) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): OtpErrorBinding {
            // No parent is given, so the layout's root loses its XML layout params until a caller
            // attaches it.
            val view = inflater.inflate(R.layout.spay_layout_otp_error, null, false)
            return OtpErrorBinding(view, view.findViewById(R.id.spay_sloe_mb_button))
        }
    }
}
