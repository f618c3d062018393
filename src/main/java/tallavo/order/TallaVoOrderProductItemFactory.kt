package tallavo.order

import app.decor.AsyncItemLoader
import app.decor.BaseItem
import app.decor.ChipsAdapter
import images.ImageLoader2

internal class TallaVoOrderProductItemFactory(
    private val imageLoader: ImageLoader2
) : AsyncItemLoader<List<TallaVoOrderProductViewData>>() {
    /**
     * One item per product in input order; an empty list gives no items.
     */
    override fun fetchItems(data: List<TallaVoOrderProductViewData>, adapter: ChipsAdapter): List<BaseItem> =
        data.map { item ->
            TallaVoOrderProductItem(
                product = item,
                imageLoader = imageLoader
            )
        }
}
