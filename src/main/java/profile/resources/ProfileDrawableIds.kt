package profile.resources

import ru.sylalio.lanmenix.R

/** Drawables of the profile's screens. */
object ProfileDrawableIds {
    /** The saved cards' empty-state picture. */
    val ic_empty_card: Int get() = R.drawable.ic_empty_card
}
