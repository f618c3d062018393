package app.illustrations

import ru.sylalio.lanmenix.R

/** Drawable ids of the app's illustrations. */
object Illustrations {
    val intervalsDisabledBackground: Int = R.drawable.delivery_intervals_disabled_background
    val intervalsDisabledForeground: Int = R.drawable.delivery_intervals_disabled_foreground
}
