package renrino.model

import app.catalog.state.HorizontalProductListViewState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.OfferStatus

/**
 * The analogues sheet's state: the offer's card ([product]; [detail] is the loaded offer, null while it loads), whether
 * its status hint shows, its analogues' list and the offer they are asked for ([analogsRequest], set once loaded).
 */
data class CommonInteractor(
    val product: Product = Product(),
    val detail: OfferRepo? = null,
    val showHint: Boolean = false,
    val analogs: HorizontalProductListViewState = HorizontalProductListViewState(isLoading = true),
    val analogsRequest: OfferRepo? = null,
) {
    /** The offer whose analogues are shown. */
    val offer: Product get() = product

    /** What the sheet's card shows of the offer; [manufacturer] is null for a product that is no drug. */
    data class Product(
        val title: String = "",
        val imageUrl: String = "",
        val manufacturer: Manufacturer? = null,
        val price: Double = 0.0,
        val oldPrice: Double = 0.0,
        val status: OfferStatus = OfferStatus.NOT_AVAILABLE,
    )

    data class Manufacturer(val name: String)
}
