/*
 * Lottie loading indicator that configures itself entirely in init: a fixed 48dp square centered
 * in a FrameLayout, an animation loaded from assets that restarts forever, and immediate playback.
 */
package ru.sylalio.lanmenix.designsystem.lottieprogressbar

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import app.ui.DimensionUtils as DensityExtensions

/**
 * `LanmenixLottieProgressBar` - ЯВЛЯЕТСЯ ДЕФОЛТНЫМ ИНДИКАТОРОМ ПРОГРЕССА ВО ВСЕМ ПРИЛОЖЕНИИ
 * ЕСЛИ СТОИТ ЗАДАЧА ПОКАЗАТЬ ПРОГРЕСС ЗАГРУЗКИ ИСПОЛЬЗОВАТЬ ДАННЫЙ INDICATOR, ПО-УМОЛЧАНИЮ ЕГО СТОИТ БРАТЬ
 *
 */
class LanmenixLottieProgressBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int
) : LottieAnimationView(context, attributeSet, defStyleAttr) {

    init {
        // The 48f dp constant converted to pixels, used for both width and height.
        val size = DensityExtensions.dpToPx(PROGRESS_BAR_SIZE)

        // Overwrites any layout params given by the parent, so the size here always wins;
        // FrameLayout params match the FrameLayout parent in LanmenixLottieProgressBarView.
        layoutParams = FrameLayout.LayoutParams(size, size).apply {
            gravity = Gravity.CENTER
        }

        // Set before the animation so images referenced by the JSON resolve from this asset
        // folder.
        setImageAssetsFolder(ANIMATION_IMAGES_PATH)
        setAnimation(ANIMATION_ASSET_PATH)
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        setMaintainOriginalImageBounds(true)
        playAnimation()
    }

    companion object {
        private const val PROGRESS_BAR_SIZE = 48f
        private const val ANIMATION_IMAGES_PATH = "images/"
        private const val ANIMATION_ASSET_PATH = "loader.json"
    }
}
