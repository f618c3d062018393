/*
 * Inflates or wraps the SMS-confirmation layout and looks up its nine child views by id once, so
 * callers reach them as fields. Both inflate overloads end in bind, which casts the root to
 * FrameLayout and fills every field in constructor order.
 */
package uw

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ea0.R
import ru.sylalio.lanmenix.auth.views.BlockingView
import ru.sylalio.lanmenix.auth.views.SmsCodeView

/** View binding of layout fragment_sms_confirmation, as the generator writes it. */
class FragmentSmsConfirmationBinding private constructor(
    private val rootView: FrameLayout,
    val smsConfirmationBlockingView: BlockingView,
    val smsConfirmationChangePhoneTitle: TextView,
    val smsConfirmationCheckSmsTitle: TextView,
    val smsConfirmationCodeView: SmsCodeView,
    val smsConfirmationPhoneTitle: TextView,
    val smsConfirmationProgressBar: ProgressBar,
    val smsConfirmationSendAgainTitle: TextView,
    val smsConfirmationTimerTitle: TextView,
    val smsConfirmationWrongCodeTitle: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates without a parent, so layout params the root would take from a parent are not
         * applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSmsConfirmationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSmsConfirmationBinding {
            // Inflates with attachToParent false and adds the view afterwards, so bind receives
            // the layout's root rather than the parent that inflate returns when attaching.
            val root = inflater.inflate(R.layout.fragment_sms_confirmation, parent, false)
            // With a null parent, attachToParent has no effect.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a FrameLayout, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): FragmentSmsConfirmationBinding = FragmentSmsConfirmationBinding(
            rootView as FrameLayout,
            rootView.findViewById(R.id.sms_confirmation_blocking_view),
            rootView.findViewById(R.id.sms_confirmation_change_phone_title),
            rootView.findViewById(R.id.sms_confirmation_check_sms_title),
            rootView.findViewById(R.id.sms_confirmation_code_view),
            rootView.findViewById(R.id.sms_confirmation_phone_title),
            rootView.findViewById(R.id.sms_confirmation_progress_bar),
            rootView.findViewById(R.id.sms_confirmation_send_again_title),
            rootView.findViewById(R.id.sms_confirmation_timer_title),
            rootView.findViewById(R.id.sms_confirmation_wrong_code_title),
        )
    }
}
