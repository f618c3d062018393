/*
 * Shows the checkout policy text only once the content end has scrolled into reach of the button
 * container, toggling it with a 200 ms slide from the bottom. update can run on every scroll
 * change because it does nothing while visibility already matches.
 */
package ru.sylalio.lanmenix.checkout

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import units.DimensionUnits

/**
 * Updates checkout policy visibility by bottom of scroll view.
 **/
internal class ScrollPolicyVisibilityUpdater(
    private val scrollView: NestedScrollView,
    private val fragment: ABTestCheckoutOrderFragment,
    private val policyText: TextView
) {

    /**
     * Updates visibility checkout policy text thru checking only margin by bottom.
     **/
    fun update() {
        val lastChild = scrollView.getChildAt(scrollView.childCount - 1)
        val buttonContainer: LinearLayout =
            fragment.binding.linearLayoutCheckoutMakeOrderButtonContainer
        // The button container's height less 16 dp counts as reached space, so the text can appear
        // before the true bottom.
        val actionsViewHeight = buttonContainer.height - DimensionUnits.dpToPx(16f)
        // Example: container 150 px and 16 dp = 48 px gives 102. Then a content bottom of 2000,
        // view height 1200 and scrollY 700 give 2000 - 1900 - 102 = -2, so the text shows.
        val diff = lastChild.bottom - (scrollView.height + scrollView.scrollY) - actionsViewHeight
        val show = diff <= 0

        // Returns when the wanted state already holds, so no new transition starts. Any visibility
        // other than VISIBLE counts as hidden.
        if (show == (policyText.visibility == View.VISIBLE)) {
            return
        }

        val policy: TextView = fragment.binding.textViewCheckoutPolicy
        policy.visibility = if (show) View.VISIBLE else View.GONE

        val transition = Slide(Gravity.BOTTOM)
        transition.setDuration(200L)
        transition.addTarget(fragment.binding.textViewCheckoutPolicy)
        TransitionManager.beginDelayedTransition(buttonContainer, transition)
    }
}
