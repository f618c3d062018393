package common.images

import app.resources2.DrawableIds

/** The app's illustrations. */
object Illustrations {
    /** An empty list ("nothing here yet"). */
    val emptyList: Int get() = DrawableIds.searchEmptyIcon
}
