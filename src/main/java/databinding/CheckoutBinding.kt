/*
 * Wraps the checkout container layout. Its root must be a FrameLayout, and it holds a FrameLayout
 * with the id container.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/checkout_container.xml: the checkout container whose child screens open in [container]. */
class CheckoutBinding private constructor(private val root: FrameLayout) : ViewBinding {
    val container: FrameLayout = root.findViewById(R.id.container)

    override fun getRoot(): FrameLayout = root

    companion object {
        /**
         * Casts the given view, so a root of any other class throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): CheckoutBinding = CheckoutBinding(view as FrameLayout)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CheckoutBinding {
            // Goes through bind, so both entry points build the binding the same way.
            val view = inflater.inflate(R.layout.checkout_container, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
