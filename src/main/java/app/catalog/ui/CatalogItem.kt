/*
 * Models catalog list rows as a sealed class, each with a key and a name; fixed rows use one
 * string for both.
 */
package app.catalog.ui

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.banners.BannerState

sealed class CatalogItem(val key: String, val name: String) {
    data class TopBanners(
        val banners: List<BannerState>,
    ) : CatalogItem(key = "catalog_top_banner", name = "catalog_top_banner")

    data class MiddleBanners(
        val banners: List<BannerState>,
    ) : CatalogItem(key = "catalog_middle_banner", name = "catalog_middle_banner")

    data object OffersCount : CatalogItem("catalog_offers_count", "catalog_offers_count")

    data object SortAndFilterBar : CatalogItem("catalog_sort_and_filter_bar", "catalog_sort_and_filter_bar")

    /**
     * Every OfferItem shares key "offer_item" while the name adds the id, e.g. id 42 gives
     * "offer:42"; key and name aren't constructor properties, so equals compares only offer.
     */
    data class OfferItem(
        val offer: OfferRepo,
    ) : CatalogItem(key = "offer_item", name = "offer:${offer.id}")

    data object PromosItem : CatalogItem(key = "promos", name = "promos")

    data object SpecialsItem : CatalogItem(key = "specials", name = "specials")

    data object AnalogsLegalWordingItem : CatalogItem(key = "analogs_legal_wording", name = "analogs_legal_wording")
}
