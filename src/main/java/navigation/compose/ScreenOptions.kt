package navigation.compose

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Stable

/**
 * Transitions of a predictive-back gesture: the enter and exit of a screen change plus the spec that
 * animates a cancelled gesture back to its start.
 */
@Stable
interface ScreenOptions : BottomSheetConfig {
    fun backAnimationSpec(): AnimationSpec<Float>
}
