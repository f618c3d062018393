/*
 * Animator listener that reveals the recipient fields when an expand animation starts and moves
 * the constraints toward that layout. The other three callbacks do nothing.
 */
package ru.sylalio.lanmenix.checkout

import android.animation.Animator
import android.view.View
import app.databinding.CheckoutBinding

class RecipientFieldsExpandListener(
    private val binding: CheckoutBinding,
    private val fragment: CheckoutOrderFragment,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        binding.recipientFieldsLayout.pivotY = 1f
        // The layout is made visible before the constraint change, so the animated layout pass
        // includes it.
        binding.recipientFieldsLayout.visibility = View.VISIBLE
        animateConstraintChange(fragment, binding, binding.recipientFieldsLayout.id)
    }

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
