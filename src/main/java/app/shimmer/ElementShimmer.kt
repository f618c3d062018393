package app.shimmer

import app.resources2.DrawableIds

/** The picture an element shows while it is not available (a promo code not yet active). */
val ElementShimmer: Int get() = DrawableIds.promoCodeBackground
