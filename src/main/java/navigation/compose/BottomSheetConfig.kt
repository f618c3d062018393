package navigation.compose

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import annotations.StableApi

/**
 * Animation settings for screens in a bottom sheet stack.
 */
@StableApi
interface BottomSheetConfig {
    fun enterTransition(): EnterTransition

    /**
     * Null leaves size changes to the default behaviour.
     */
    fun sizeTransform(): SizeTransform? = null

    fun exitTransition(): ExitTransition

    fun zIndex(): Float? = null
}
