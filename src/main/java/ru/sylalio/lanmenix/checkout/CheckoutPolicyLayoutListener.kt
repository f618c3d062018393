/*
 * Resizes the fragment's bottom container once layout has been measured, then hides the checkout
 * policy text and unregisters itself.
 */
package ru.sylalio.lanmenix.checkout

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import dimensions.DimensionUnits

internal class CheckoutPolicyLayoutListener(
    private val layout: LinearLayout,
    private val fragment: ABTestCheckoutOrderFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Reads layout.height, which is set only after measurement; with paddingBottom 8, height
        // 100 and the dp terms converting to 66 px, the container gets 174.
        val height = layout.paddingBottom + DimensionUnits.dpToPx(16f) + DimensionUnits.dpToPx(50f) + layout.height

        fragment.binding.bottomContainer.run {
            // Reassigning layoutParams after changing them makes the view lay out again with the
            // new height.
            layoutParams = layoutParams.apply {
                this.height = height
            }
        }

        fragment.binding.textViewCheckoutPolicy.run {
            visibility = View.GONE
        }

        // One-shot: stop listening after the first layout pass
        fragment.binding.textViewCheckoutPolicy.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
