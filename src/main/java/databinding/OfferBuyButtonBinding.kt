/*
 * Inflates the offer buy button layout without attaching it, adds it to the parent only when
 * asked, and finds its child views under the inflated root. The views cover a buy button and its
 * prices, minus and plus controls around an in-cart count, notify and notified states, and a
 * favourite icon over a background with five small views. Every lookup runs once, when the binding
 * is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.LanmenixStrikeTextView

/** Binding of res/layout/lanmenix_offer_buy_button.xml. */
class OfferBuyButtonBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Lookups search under root, not parent, so they work whether or not the root was attached.
     * Property names drop the offerBuyButton prefix of the ids.
     */
    val buyButton: TextView = root.findViewById(R.id.offerBuyButtonBuy)
    val priceTv: TextView = root.findViewById(R.id.offerBuyButtonPriceTv)
    val oldPriceTv: LanmenixStrikeTextView = root.findViewById(R.id.offerBuyButtonOldPriceTv)
    val plusMinusButton: FrameLayout = root.findViewById(R.id.offerBuyButtonPlusMinus)
    val inCartTv: TextView = root.findViewById(R.id.offerBuyButtonInCartTv)
    val minusButton: FrameLayout = root.findViewById(R.id.offerBuyButtonMinus)
    val minusIv: AppCompatImageView = root.findViewById(R.id.offerBuyButtonMinusIv)
    val plusButton: FrameLayout = root.findViewById(R.id.offerBuyButtonPlus)
    val plusIv: AppCompatImageView = root.findViewById(R.id.offerBuyButtonPlusIv)
    val notifyButton: Button = root.findViewById(R.id.offerBuyButtonNotify)
    val notifiedButton: FrameLayout = root.findViewById(R.id.offerBuyButtonNotified)
    val favoriteBackgroundIv: ImageView = root.findViewById(R.id.offerBuyButtonFavoriteBackgroundIv)
    val favoriteIv: ImageView = root.findViewById(R.id.offerBuyButtonFavoriteIv)
    /**
     * These five small favourite views are typed as plain View, so callers get only the View API
     * for them.
     */
    val favoriteSmall1Iv: View = root.findViewById(R.id.offerBuyButtonFavoriteSmall1Iv)
    val favoriteSmall2Iv: View = root.findViewById(R.id.offerBuyButtonFavoriteSmall2Iv)
    val favoriteSmall3Iv: View = root.findViewById(R.id.offerBuyButtonFavoriteSmall3Iv)
    val favoriteSmall4Iv: View = root.findViewById(R.id.offerBuyButtonFavoriteSmall4Iv)
    val favoriteSmall5Iv: View = root.findViewById(R.id.offerBuyButtonFavoriteSmall5Iv)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): OfferBuyButtonBinding {
            // Passing parent with false lets the inflater give root its layout params from parent
            // without adding it. Here parent is non-null, unlike the other bindings.
            val root = inflater.inflate(R.layout.lanmenix_offer_buy_button, parent, false)
            // Adding root here keeps root as the view that is bound; inflate with true would
            // return parent instead.
            if (attachToParent) parent.addView(root)
            return OfferBuyButtonBinding(root)
        }
    }
}
