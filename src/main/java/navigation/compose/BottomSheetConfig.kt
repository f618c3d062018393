/*
 * Describes the animations for a bottom-sheet screen: enter and exit transitions must be given,
 * while the size transform and z-index default to null.
 */
package navigation.compose

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.runtime.Stable

@Stable
interface BottomSheetConfig {
    fun enterTransition(): EnterTransition

    fun sizeTransform(): SizeTransform? = null

    fun exitTransition(): ExitTransition

    fun zIndex(): Float? = null
}
