package app.offers.cart

import app.catalog.state.ContentType

/** A horizontal product list's strategy as its presenter sees it: [type] names the list its events come from. */
interface ComposableType {
    val type: ContentType
}
