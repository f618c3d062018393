package app.promo4

import ru.sylalio.lanmenix.R

/** The update dialog's button titles. */
object UpdateAppStrings {
    val dismissButton = R.string.update_app_dismiss
    val positiveButton = R.string.update_app_positive
}
