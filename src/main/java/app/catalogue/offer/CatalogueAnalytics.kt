package app.catalogue.offer

import analytics3.EcommerceEvent
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.neon.NeonReporter
import app.recommendation2.AdvBanner
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Each method sends its events through AnalyticsManager with isMetabase = true, except trackBanner
 * and trackCross, which go to NeonReporter.
 */
class CatalogueAnalytics(
    private val analytics: AnalyticsManager,
    private val neonReporter: NeonReporter,
) {
    fun trackBanner(banner: AdvBanner) {
        // The banner's offer id is sent as a one-element list of its string form, together with
        // the banner alias.
        neonReporter.reportIds(listOf(banner.offer.toString()), null, alias = banner.alias)
    }

    /**
     * Нажатие на кнопку КУПИТЬ
     */
    fun trackBuyButton(id: Int) {
        analytics.trackEvent(
            "button_buy",
            ParamPair("meta", id),
            isMetabase = true,
        )
    }

    /**
     * E-commerce событие META по товару
     */
    fun trackOffer(offerRepo: OfferRepo) {
        analytics.trackEcommerce(
            EcommerceEvent(action = AnalyticsManager.EcommerceAction.META, offer = offerRepo),
        )
    }

    /** Нажатие на кнопку ИЗБРАННОЕ */
    fun trackFavourites(id: Int) {
        analytics.trackEvent(
            "favourites",
            ParamPair("meta", id), isMetabase = true
        )
    }

    /** Покупка товара из метакатегории */
    fun trackItemBuy(id: Int) {
        analytics.trackEvent(
            "metacategory",
            ParamPair("item_buy", id), isMetabase = true
        )
    }

    /** Категория в метакатегории */
    fun trackCategory(id: Int) {
        analytics.trackEvent(
            "metacategory",
            ParamPair("category", id), isMetabase = true
        )
    }

    /** Нажатие на кнопку КУПИТЬ у метатовара */
    fun trackMetaItem(code: String?) {
        // A null code is sent as an empty string, so the event is still recorded.
        analytics.trackEvent(
            "meta_item",
            ParamPair("button_buy", code.orEmpty()), isMetabase = true
        )
    }

    fun trackEconomy(offerName: String) {
        analytics.trackEvent(
            "economy", ParamPair("listing", offerName),
            isMetabase = true
        )
    }

    /** Нажатие на товар в метакатегории */
    fun trackItemClick(id: Int) {
        analytics.trackEvent(
            "metacategory",
            ParamPair("item_click", id), isMetabase = true
        )
        // One click emits two events, "metacategory"/item_click and "item_clicked"/meta, both with
        // the same id.
        analytics.trackEvent(
            "item_clicked",
            ParamPair("meta", id), isMetabase = true
        )
    }

    /** Переход на страницу метакатегории */
    fun trackPages(nameOrId: String) {
        analytics.trackEvent(
            "pages",
            ParamPair("metacategory", nameOrId), isMetabase = true
        )
    }

    /** Поиск */
    fun trackSearch(type: SearchInputType) {
        // The input type's label is the parameter key and "meta" is its value, the reverse of the
        // other events here.
        analytics.trackEvent(
            "search_feature",
            ParamPair(type.label, "meta"), isMetabase = true
        )
    }

    /** Сортировка каталога */
    fun trackSortCatalogue() {
        analytics.trackEvent("filter_sort_catalogue", ParamPair("sort_catalogue"), isMetabase = true)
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
        analytics.trackEvent(
            "unavailable_item",
            ParamPair("notify_meta", id), isMetabase = true

        )
        // Both subscribe and unsubscribe send the same pair of events, so this method cannot tell
        // them apart.
        analytics.trackEvent(
            "unavailable_item_notify",
            ParamPair("notify_meta", id), isMetabase = true

        )
    }

    suspend fun trackCross() {
        // Sends an empty id list under the name "cross"; it suspends, unlike trackBanner's
        // reportIds.
        neonReporter.sendIds(listOf(), null, name = "cross")
    }
}
