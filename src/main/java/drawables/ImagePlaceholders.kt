package drawables

import app.resources2.DrawableIds

/** The images a promotion banner shows while it loads and when the load fails. */
object ImagePlaceholders {
    val loading: Int get() = DrawableIds.promoPlaceholder
    val error: Int get() = DrawableIds.promoError
}
