/*
 * Runs an animation that ends with the panel gone. After delay(100L) it configures the set with
 * false, attaches start and end listeners, then starts the set.
 */
package ru.sylalio.lanmenix.checkout

import android.animation.Animator
import android.animation.AnimatorSet

import androidx.core.view.isGone

import wi.delay

import xp.CheckoutOrderBinding

internal suspend fun ABTestCheckoutOrderFragment.runRecipientAnimation(
    animatorSet: AnimatorSet,
    binding: CheckoutOrderBinding,
) {
    delay(100L)
    configureAnimator(animatorSet, binding, false)
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // pivotY is in pixels, so 0 puts the pivot on the panel's top edge. Here animateToggle
            // gets the toggle's id rather than the panel's.
            binding.panel.pivotY = 0f
            animateToggle(binding, binding.toggle.id)
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })
    animatorSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            // The panel is hidden only once the set ends, so it stays in layout while it animates.
            binding.panel.isGone = true
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })
    animatorSet.start()
}
