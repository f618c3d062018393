package bduimapper

import app.cart.model.CartItem
import app.cart.model2.CatalogOfferItemState
import app.cart.model2.OfferMode
import app.region.Region
import offersettings.OfferFeatureSettings
import ru.sylalio.lanmenix.bdui.impl.presentation.toBduiOfferCard
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

/** Maps a loaded offer of a BDUI vertical offers block to its card, as the built BDUI page does. */
object OfferModelMapper {
    /**
     * The card of [offer] at [position] of [count]: cart amount and heart by offer id, the
     * "notify me" mark by ean for a signed-in user, labels by [settings]. The BDUI card is the
     * vertical card ([mode]) and takes its bonus mark from the region's bonus switch, the one
     * [bonusCoins] is made of; it shows no premium or fast-delivery mark, so [isPremium],
     * [isFastDeliveryEnabled] and [fastDeliveryInfo] change nothing on it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toOfferModel(
        offer: OfferRepo,
        cartItems: List<CartItem>,
        favouriteIds: List<Int>,
        isPremium: Boolean,
        isFastDeliveryEnabled: Boolean,
        region: Region?,
        fastDeliveryInfo: Any?,
        bonusCoins: OfferBonusCoinsSettings,
        notifyEans: List<String>,
        isAuthorized: Boolean,
        settings: OfferFeatureSettings,
        count: Int,
        position: Int,
        mode: OfferMode,
    ): CatalogOfferItemState {
        return offer.toBduiOfferCard(cartItems, favouriteIds, notifyEans, isAuthorized, region, settings, count, position)
    }
}
