/*
 * Binds the delivery type row layout. inflate inflates it and may add it to the parent, and each
 * field is a view looked up once by id when the binding is built.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/delivery_type_view.xml (LanmenixDeliveryTypeView's row). */
class DeliveryTypeBinding private constructor(private val root: View) : ViewBinding {
    /**
     * The lookups run in the constructor, so an id missing from the layout fails the non-null
     * field at construction.
     */
    val deliveryIcon: ImageView = root.findViewById(R.id.deliveryIcon)
    val deliveryTv: TextView = root.findViewById(R.id.deliveryTv)
    val deliverySubtitleTv: TextView = root.findViewById(R.id.deliverySubtitleTv)
    val iconEr: ImageView = root.findViewById(R.id.iconEr)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeliveryTypeBinding {
            // The row is inflated unattached, so the parent only supplies layout params. It is
            // added afterwards only when asked, and with a null parent it stays detached.
            val root = inflater.inflate(R.layout.delivery_type_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return DeliveryTypeBinding(root)
        }
    }
}
