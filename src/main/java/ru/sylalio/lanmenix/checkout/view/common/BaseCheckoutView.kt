package ru.sylalio.lanmenix.checkout.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The order form's brief block ([CheckoutBriefView]) under the names the A/B offers brief uses: [bind], [addContent], [setSubtitle]. */
abstract class BaseCheckoutView<B : Any, F : Any>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : CheckoutBriefView<B, F>(context, attrs, defStyleAttr) {

    abstract fun bind(state: B)

    override fun bindState(state: B) = bind(state)

    fun addContent(view: View) = setContent(view)

    fun setSubtitle(text: String) {
        subtitle = text
    }
}
