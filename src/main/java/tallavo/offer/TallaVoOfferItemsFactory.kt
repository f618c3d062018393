/*
 * Builds one TallaVoOfferItem per offer, in input order, with all items sharing the factory's
 * image loader. fetchItems is the untyped entry point and forwards to createItems.
 */
package tallavo.offer

import app.decor.AsyncItemLoader
import app.decor.ChipsAdapter
import app.image.ImageLoader2

class TallaVoOfferItemsFactory(
    private val imageLoader: ImageLoader2
) : AsyncItemLoader() {

    override fun fetchItems(
        data: Any?,
        adapter: ChipsAdapter
    ): List<TallaVoOfferItem> {
        // Unchecked cast: data must be a list of TallaVoSearchResultOfferViewData, or use of its
        // elements fails.
        return createItems(data as List<TallaVoSearchResultOfferViewData>, adapter)
    }

    fun createItems(
        data: List<TallaVoSearchResultOfferViewData>,
        adapter: ChipsAdapter
    ): List<TallaVoOfferItem> {
        // Sized up front to data.size, since exactly one item is added per offer.
        val result = ArrayList<TallaVoOfferItem>(data.size)

        for (offerData in data) {
            result += TallaVoOfferItem(
                offer = offerData,
                imageLoader = imageLoader
            )
        }

        return result
    }

}
