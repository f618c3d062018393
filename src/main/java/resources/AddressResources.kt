/*
 * Gathers the addresses sheet's string and drawable resource ids from uikit.R and gives a divider
 * decoration a local name.
 */
package resources

import uikit.R

/**
 * The divider decoration under the name this package uses.
 */
typealias ListDividerDecoration = app.resources2.DividerItemDecoration

/** Strings of the addresses sheet. */
object Strings {
    /**
     * Each getter reads R when called rather than storing the id.
     */
    val addressesChangeTitle: Int get() = R.string.addressesChangeTitle
    val addressesRegionChangedTitle: Int get() = R.string.addressesRegionChangedTitle
    val addressesCheckoutTitle: Int get() = R.string.addressesCheckoutTitle
    val addressesPopupTitle: Int get() = R.string.addressesPopupTitle
    val addressesPopupMessage: Int get() = R.string.addressesPopupMessage
}

/** Drawables of the addresses sheet. */
object Drawables {
    val addressesPopupImage: Int get() = R.drawable.addresses_popup_image
}
