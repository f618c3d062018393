/*
 * Holds a loaded page of offers with its user, cart and banner context, and turns it into the
 * ordered listing items: a header, the offers, middle banners and a footer at fixed offsets, and
 * an info item last.
 */
package app.meta.offers

import app.cart.model.CartItem
import favouritemodel.FavouriteItem
import app.recommendation2.AdvBanner
import app.region.Region
import app.user.model.SavedAddress
import app.banner.BannerStateMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

data class MetaOffersState(
    val offers: List<OfferRepo>,
    val totalAvailable: Int,
    val infoActionText: String,
    val isInfoBlockExpanded: Boolean,
    val cartItems: List<CartItem>,
    val favourites: List<FavouriteItem>,
    val eanNotifyOfferListInDB: List<String>,
    val isUserAdult: Boolean,
    val isFastDeliveryWorking: Boolean,
    val currentRegion: Region?,
    val fastDeliveryAddress: SavedAddress?,
    val bonusCoinsSettings: OfferBonusCoinsSettings,
    val isUserAuthorized: Boolean,
    val frcSettings: FrcSettings,

    val topBanners: List<AdvBanner>?,
    val middleBanners: List<AdvBanner>?,
) {
    /**
     * True while fewer offers are loaded than totalAvailable reports.
     */
    val hasMoreOffers: Boolean get() = totalAvailable > offers.size
    fun buildItems(): ProductClickListener {
        val itemsList: MutableList<OfferClickListener> = mutableListOf()
        // Counts the items above the first offer, so later offsets are measured from where the
        // offers start.
        var middleItemCounter = 0
        topBanners?.let {
            middleItemCounter++
            itemsList.add(OfferClickListener.TopBanners(it.map {  BannerStateMapper.toBannerState(it) }))
        }

        middleItemCounter++
        itemsList.add(OfferClickListener.Divider)

        itemsList.addAll(offers.map { OfferClickListener.Offer(it) })


        // Middle banners and the footer are placed a few offers below the header items,
        // or appended at the end when the list is too short.
        middleBanners?.let { list ->
            val item = OfferClickListener.MiddleBanners(list.map { BannerStateMapper.toBannerState(it) })
            // With top banners the counter is 2, so ten offers give size 12 and the banners go at
            // index 6, after four offers; five or fewer offers append them instead.
            if (itemsList.size <= middleItemCounter + 5) {
                itemsList.add(item)
            } else itemsList.add(middleItemCounter + 4, item)
            middleItemCounter++
        }

        val item = OfferClickListener.Footer
        // The footer follows the same rule; the counter now covers the middle banners, so the
        // footer lands after six offers, at index 9 in the example above.
        if (itemsList.size <= middleItemCounter + 7) {
            itemsList.add(item)
        } else itemsList.add(middleItemCounter + 6, item)


        // Added only when every offer is loaded and at least one exists.
        if (infoActionText.isNotBlank() && offers.size == totalAvailable && totalAvailable != 0) {
            itemsList.add(OfferClickListener.InfoAction(infoActionText))
        }


        return ProductClickListener(itemsList)
    }
}
