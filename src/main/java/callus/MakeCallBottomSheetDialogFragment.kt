/*
 * Shows a bottom-sheet dialog whose whole view is one centred TextView, built in code rather than
 * inflated from a layout.
 */
package callus

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sylalio.lanmenix.R

/** The call-us curtain: offers a call to the operator. */
class MakeCallBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            // Converts 24 dp to pixels at the display density, for example 72 px at density 3.
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // The text comes from the select_city_call_us string resource.
            setText(R.string.select_city_call_us)
        }
}
