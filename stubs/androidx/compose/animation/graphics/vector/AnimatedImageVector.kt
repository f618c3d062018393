// Stand-in for androidx.compose.animation:animation-graphics (not served by the registry): an animated-vector resource and its length.
package androidx.compose.animation.graphics.vector

import androidx.annotation.DrawableRes

/** The animated-vector drawable [resId]; [totalDuration] is the longest animator's end in milliseconds. */
class AnimatedImageVector(@DrawableRes val resId: Int, val totalDuration: Int) {
    companion object
}
