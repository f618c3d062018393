/*
 * Inflates the cart remnants sheet and looks up its close and dismiss buttons once, when the
 * binding is built. After that it only hands out those views and the root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/cart_remnants.xml (checkout.finish.dialogs.CartRemnantsDialog's sheet). */
class CartItem private constructor(private val root: View) : ViewBinding {
    val closeButton: View = root.findViewById(R.id.closeButton)
    val dismissButton: Button = root.findViewById(R.id.dismissButton)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CartItem {
            // Always inflated unattached and then added by hand, so the root comes back either
            // way. A null parent leaves it unattached even when attachToParent is true.
            val root = inflater.inflate(R.layout.cart_remnants, parent, false)
            if (attachToParent) parent?.addView(root)
            return CartItem(root)
        }
    }
}
