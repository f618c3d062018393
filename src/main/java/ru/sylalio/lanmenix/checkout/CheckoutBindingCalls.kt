package ru.sylalio.lanmenix.checkout

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.databinding.CheckoutBinding

// What the order form's recipient animations (ScaleInAnimation, RecipientFieldsExpandListener) call on the form's binding.

/** The another-recipient fields block. */
val CheckoutBinding.recipientFieldsLayout: View get() = recipientFieldsView

/** Animates the next layout change of the form's root, for the view of [viewId]. */
fun animateConstraintChange(fragment: CheckoutOrderFragment, binding: CheckoutBinding, viewId: Int) {
    TransitionManager.beginDelayedTransition(binding.root as ViewGroup, AutoTransition().addTarget(viewId))
}

/** Adds to [animatorSet] the recipient fields' vertical scale: 0 to 1 to expand, 1 to 0 to collapse. */
fun CheckoutOrderFragment.startScaleAnimation(animatorSet: AnimatorSet, binding: CheckoutBinding, isExpand: Boolean) {
    val from = if (isExpand) 0f else 1f
    val to = if (isExpand) 1f else 0f
    animatorSet.playTogether(ObjectAnimator.ofFloat(binding.recipientFieldsLayout, View.SCALE_Y, from, to))
}
