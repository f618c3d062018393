/*
 * Bundles settings and location, all defaulted, so PromoDetailsInitData() needs no arguments;
 * bonus coins start disabled, region and address null.
 */
package app.catalogue

import app.region.Region
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.model.view_dto.OfferBonusCoinsSettings

data class PromoDetailsInitData(
    val bonusCoinsSettings: OfferBonusCoinsSettings = OfferBonusCoinsSettings(false),
    val frcSettings: FRCSettings = FRCSettings(),
    val currentRegion: Region? = null,
    val fastDeliveryAddress: SavedAddress? = null
)
