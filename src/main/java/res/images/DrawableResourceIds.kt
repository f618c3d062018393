package res.images

import app.resources2.DrawableIds

/** Shared images: [placeholderIcon] is the product image placeholder. */
object DrawableResourceIds {
    @JvmField
    val placeholderIcon: Int = DrawableIds.ic_product_placeholder
}
