package ru.sylalio.lanmenix.checkout

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.ui.DimensionUtils

/**
 * Обновляет видимость подсказки с условиями и положениями в зависимости от прокрутки экрана.
 */
internal fun PolicyVisibilityUpdater(
    chechkoutOrderScrollView: NestedScrollView,
    chcekoutOrderFragment: CheckoutOrderFragment,
    chekoutOrderConditionsHelper: TextView
) {
    val lastChild = chechkoutOrderScrollView
        .getChildAt(chechkoutOrderScrollView.childCount - 1)

    val linearLayoutCheckoutMakeOrderButtonContainer =
        chcekoutOrderFragment
            .getBindingOf()
            .linearLayoutCheckoutMakeOrderButtonContainer

    val buttonContainerOffset =
        linearLayoutCheckoutMakeOrderButtonContainer.height - DimensionUtils.dpToPx(16f)

    // Content pixels still below the viewport, less the button container height minus 16dp. For
    // example, bottom 2000, height 1200, scrollY 700 and buttonContainerOffset 100 give 0, so the
    // end counts as reached.
    val scrollControllerHeight =
        lastChild.bottom - (chechkoutOrderScrollView.height + chechkoutOrderScrollView.scrollY) - buttonContainerOffset

    // Threshold of 20 scaled by font scale, compared with scrollY in pixels; fontScale 1.5 gives
    // 30.
    val scrollThreshold = chekoutOrderConditionsHelper
        .resources.configuration.fontScale * 20

    val isPolicyNeededToBeVisible: Boolean =
        scrollControllerHeight <= 0 && chechkoutOrderScrollView.scrollY > scrollThreshold

    // Если видимость уже совпадает с нужной, анимация не нужна
    val policyIsAlreadyVisible = chekoutOrderConditionsHelper.visibility == View.VISIBLE

    // Returning here keeps the slide from replaying when nothing changes.
    if (isPolicyNeededToBeVisible == policyIsAlreadyVisible) return

    chcekoutOrderFragment.getBindingOf().textViewCheckoutPolicy.visibility =
        if (isPolicyNeededToBeVisible) View.VISIBLE else View.GONE

    val gravity = Gravity.BOTTOM

    val slide = Slide(gravity)

    slide.duration = 200

    slide.addTarget(
        chcekoutOrderFragment
            .getBindingOf()
            .textViewCheckoutPolicy
    )

    TransitionManager.beginDelayedTransition(
        linearLayoutCheckoutMakeOrderButtonContainer,
        slide
    )
}
