package app.catalogue.offer

import analytics3.EcommerceEvent
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.neon.NeonReporter
import app.recommendation2.AdvBanner
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Each method sends its events through AnalyticsManager, except trackBanner
 * and trackCross, which go to NeonReporter.
 */
class CatalogueAnalytics(
    private val analytics: AnalyticsManager,
    private val neonReporter: NeonReporter,
) {
    fun trackBanner(banner: AdvBanner) {
        // The banner's offer id is sent as a one-element list of its string form, together with
        // the banner alias.
        neonReporter.trackViews(listOf(banner.offer.toString()), null, bannerAlias = banner.alias)
    }

    /**
     * Нажатие на кнопку КУПИТЬ
     */
    fun trackBuyButton(id: Int) {
        analytics.trackCategoryEvent("button_buy", arrayOf(ParamPair("meta", id)))
    }

    /**
     * E-commerce событие META по товару
     */
    fun trackOffer(offerRepo: OfferRepo) {
        analytics.trackEcommerceEvent(
            EcommerceEvent(ecommerceEventEnum = AnalyticsManager.EcommerceAction.META, offer = offerRepo),
        )
    }

    /** Нажатие на кнопку ИЗБРАННОЕ */
    fun trackFavourites(id: Int) {
        analytics.trackCategoryEvent("favourites", arrayOf(ParamPair("meta", id)))
    }

    /** Покупка товара из метакатегории */
    fun trackItemBuy(id: Int) {
        analytics.trackCategoryEvent("metacategory", arrayOf(ParamPair("item_buy", id)))
    }

    /** Категория в метакатегории */
    fun trackCategory(id: Int) {
        analytics.trackCategoryEvent("metacategory", arrayOf(ParamPair("category", id)))
    }

    /** Нажатие на кнопку КУПИТЬ у метатовара */
    fun trackMetaItem(code: String?) {
        // A null code is sent as an empty string, so the event is still recorded.
        analytics.trackCategoryEvent("meta_item", arrayOf(ParamPair("button_buy", code.orEmpty())))
    }

    fun trackEconomy(offerName: String) {
        analytics.trackCategoryEvent("economy", arrayOf(ParamPair("listing", offerName)))
    }

    /** Нажатие на товар в метакатегории */
    fun trackItemClick(id: Int) {
        analytics.trackCategoryEvent("metacategory", arrayOf(ParamPair("item_click", id)))
        // One click emits two events, "metacategory"/item_click and "item_clicked"/meta, both with
        // the same id.
        analytics.trackCategoryEvent("item_clicked", arrayOf(ParamPair("meta", id)))
    }

    /** Переход на страницу метакатегории */
    fun trackPages(nameOrId: String) {
        analytics.trackCategoryEvent("pages", arrayOf(ParamPair("metacategory", nameOrId)))
    }

    /** Поиск */
    fun trackSearch(type: SearchInputType) {
        // The input type's label is the parameter key and "meta" is its value, the reverse of the
        // other events here.
        analytics.trackCategoryEvent("search_feature", arrayOf(ParamPair(type.label, "meta")))
    }

    /** Сортировка каталога */
    fun trackSortCatalogue() {
        analytics.trackCategoryEvent("filter_sort_catalogue", arrayOf(ParamPair("sort_catalogue")))
    }

    /**
     * The label strings are what the search_feature event reports, so renaming them changes the
     * recorded data.
     */
    enum class SearchInputType(val label: String) {
        BAR_CODE("barcode"), SEARCH_BAR("searchbar"), VOICE("voice")
    }

    /** Подписка или отписка от уведомления о поступлении товара */
    fun trackUnavailableItem(id: Int) {
        analytics.trackCategoryEvent("unavailable_item", arrayOf(ParamPair("notify_meta", id)))
        // Both subscribe and unsubscribe send the same pair of events, so this method cannot tell
        // them apart.
        analytics.trackCategoryEvent("unavailable_item_notify", arrayOf(ParamPair("notify_meta", id)))
    }

    suspend fun trackCross() {
        // Sends an empty id list under the name "cross"; it suspends, unlike trackBanner's
        // trackViews.
        neonReporter.trackOffers(listOf(), null, eventType = "cross")
    }
}
