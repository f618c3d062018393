/*
 * Holds the views of one checkout offer row, each found by id once when the binding is
 * constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/item_checkout_offer.xml (privivan.PriviVanItem, a row of the checkout's offers sheet). */
class CheckoutOfferBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Most property names differ from their layout ids (checkout_offer_image and the others).
     * Renaming either side means keeping this mapping in step.
     */
    val priviVanImage: ImageView = root.findViewById(R.id.checkout_offer_image)
    val name: TextView = root.findViewById(R.id.checkout_offer_name)
    val priviVanAmountTv: TextView = root.findViewById(R.id.checkout_offer_amount)
    val priviVanOldPriceTv: TextView = root.findViewById(R.id.checkout_offer_old_price)
    val price: TextView = root.findViewById(R.id.price)
    val priviVanUnavailableTv: TextView = root.findViewById(R.id.checkout_offer_unavailable)
    val unavailableForegroundView: View = root.findViewById(R.id.checkout_offer_veil)
    val divider: View = root.findViewById(R.id.divider)
    val infoTextView: TextView = root.findViewById(R.id.checkout_offer_info)

    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates detached, then adds the view to the parent only when attach is true and the
         * parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            CheckoutOfferBinding(inflater.inflate(R.layout.item_checkout_offer, parent, false).also { if (attach) parent?.addView(it) })
    }
}
