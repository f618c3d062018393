package placeholders

import app.resources2.DrawableIds

/** The picture a product card shows while its image loads or when it has none. */
object PlaceholderRes {
    val placeholder: Int get() = DrawableIds.placeholder
    val productPlaceholder: Int get() = ru.sylalio.lanmenix.R.drawable.product_placeholder
}
