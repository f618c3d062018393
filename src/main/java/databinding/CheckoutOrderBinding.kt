/*
 * Wraps the checkout_order layout, whose root is a FrameLayout, and exposes its toolbar_layout
 * frame.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/checkout_order.xml: the legacy checkout host with its toolbar block [toolbarLayout]. */
class CheckoutOrderBinding private constructor(private val root: FrameLayout) : ViewBinding {
    val toolbarLayout: FrameLayout = root.findViewById(R.id.toolbar_layout)

    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic
        fun bind(view: View): CheckoutOrderBinding = CheckoutOrderBinding(view as FrameLayout)

        /**
         * Inflates with no parent and without attaching, so the root gets no parent layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CheckoutOrderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CheckoutOrderBinding {
            // Both inflate overloads end in bind, which casts the root to FrameLayout. A root of
            // another class throws ClassCastException.
            val view = inflater.inflate(R.layout.checkout_order, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
