package app.drawables

import ru.sylalio.lanmenix.R

/** Drawable ids of the favourites tab's empty state. */
object DrawableRes {
    val emptyFavourites: Int = R.drawable.empty_favourites
}
