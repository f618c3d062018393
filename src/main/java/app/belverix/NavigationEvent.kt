package app.belverix

import androidx.activity.BackEventCompat

/** One step of a back gesture as the [BackDispatcher] hands it to its callbacks. */
class NavigationEvent(
    val touchX: Float,
    val touchY: Float,
    val progress: Float,
    val swipeEdge: Int,
) {
    constructor(event: BackEventCompat) : this(event.touchX, event.touchY, event.progress, event.swipeEdge)

    fun toBackEventCompat(): BackEventCompat = BackEventCompat(touchX, touchY, progress, swipeEdge)
}
