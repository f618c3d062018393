package badges

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the dot badge a toolbar shows over its top-end button. */
enum class ToolbarBadges(val size: Dp) {
    small(8.dp),
    large(16.dp),
}
