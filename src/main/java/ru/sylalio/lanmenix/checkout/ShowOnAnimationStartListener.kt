/*
 * Makes the panel visible and runs animateToggle with the panel's id when an animation starts. The
 * end, cancel and repeat callbacks do nothing.
 */
package ru.sylalio.lanmenix.checkout

import android.animation.Animator

import androidx.core.view.isVisible

import xp.CheckoutOrderBinding

class ShowOnAnimationStartListener(
    private val binding: CheckoutOrderBinding,
    private val fragment: ABTestCheckoutOrderFragment,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // pivotY is measured in pixels from the panel's top.
        binding.panel.pivotY = 1f
        binding.panel.isVisible = true
        fragment.animateToggle(binding, binding.panel.id)
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
