package addressresources

import app.resources2.DrawableIds as AppDrawableIds

/** Drawables of the addresses sheet. */
object DrawableIds {
    /** The divider between address rows. */
    val ICON_ID: Int get() = AppDrawableIds.divider
}
