/*
 * Builds one TallaVoOrderProductItem for each view-data entry, keeping their order, and gives each
 * one the factory's image loader.
 */
package tallavo.order

import app.decor.AsyncItemLoader
import app.decor.BaseItem
import app.decor.ChipsAdapter
import app.image.ImageLoader2

internal class TallaVoOrderProductItemFactory(
    private val imageLoader: ImageLoader2
) : AsyncItemLoader() {
    /**
     * data must be a List of TallaVoOrderProductViewData; a null or a non-List value throws at the
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchItems(data: Any?, adapter: ChipsAdapter): List<BaseItem> =
        (data as List<TallaVoOrderProductViewData>).map { item ->
            TallaVoOrderProductItem(
                product = item,
                imageLoader = imageLoader
            )
        }
}
