/*
 * Collapses the recipient fields. After a short pause it sets up the animator set as a collapse
 * and adds two listeners: one shifts constraints toward the title when the animation starts, and
 * the other hides the fields when it ends. It then starts the set.
 */
package ru.sylalio.lanmenix.checkout

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.View
import app.databinding.CheckoutBinding
import kotlinx.coroutines.delay

internal suspend fun CheckoutOrderFragment.animateScaleIn(
    animatorSet: AnimatorSet,
    binding: CheckoutBinding,
    fragment: CheckoutOrderFragment,
) {
    // Suspends the calling coroutine for 100 ms before configuring the animation; the thread is
    // not blocked.
    delay(100)

    startScaleAnimation(animatorSet, binding, isExpand = false)

    animatorSet.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.recipientFieldsLayout.pivotY = 0f
                animateConstraintChange(fragment, binding, binding.titleView.id)
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        },
    )

    animatorSet.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // GONE is applied only at the end, so the fields stay laid out while they shrink.
                binding.recipientFieldsLayout.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        },
    )

    // Both listeners are attached before start, so the start callback is not missed.
    animatorSet.start()
}
