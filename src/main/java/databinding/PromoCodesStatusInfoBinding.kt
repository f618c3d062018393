/*
 * Inflates the promo code status info layout, attaches it on request, and finds a count text and a
 * label text under the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/promo_codes_status_info.xml (LanmenixPromoCodesStatusInfoView's content). */
class PromoCodesStatusInfoBinding private constructor(private val root: View) : ViewBinding {
    val countTv: TextView = root.findViewById(R.id.countTv)
    val labelTv: TextView = root.findViewById(R.id.labelTv)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PromoCodesStatusInfoBinding {
            // parent, possibly null, only supplies layout params here.
            val root = inflater.inflate(R.layout.promo_codes_status_info, parent, false)
            // The root is added only when asked and parent is non-null; otherwise the caller
            // places it.
            if (attachToParent) parent?.addView(root)
            return PromoCodesStatusInfoBinding(root)
        }
    }
}
