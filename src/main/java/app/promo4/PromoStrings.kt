/*
 * Groups the string resource ids of the forced-update sheet's title, body and button in one
 * object.
 */
package app.promo4

import ru.sylalio.lanmenix.R

/** The forced-update sheet's texts. */
object PromoStrings {
    val criticalUpdateTitle = R.string.critical_update_title
    val criticalUpdateBody = R.string.critical_update_body
    val criticalUpdateButton = R.string.critical_update_button
}
