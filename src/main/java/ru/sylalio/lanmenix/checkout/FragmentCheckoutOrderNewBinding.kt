package ru.sylalio.lanmenix.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView

/** Binding of res/layout/fragment_checkout_order_new.xml: the checkout's order form. */
class FragmentCheckoutOrderNewBinding private constructor(private val root: View) : ViewBinding {
    val progressView: ProgressBarWithBlockingView = root.findViewById(R.id.progressView)
    val makeOrderButton: Button = root.findViewById(R.id.makeOrderButton)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentCheckoutOrderNewBinding = FragmentCheckoutOrderNewBinding(view)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCheckoutOrderNewBinding {
            val view = inflater.inflate(R.layout.fragment_checkout_order_new, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
