package app.search2

import analytics3.EcommerceEvent
import analytics3.ParamPair
import analytics4.AnalyticsManager
import analytics4.AnalyticsManager.EcommerceAction
import app.analytics3.SearchSuggestion
import app.analytics3.SearchSuggestion.SuggestType
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/**
 * Трекер аналитики для SearchScreen
 */

class SearchAnalyticsTracker(
    private val analytics: AnalyticsManager
) {

    /**
     * Трекает открытие экрана поиска
     */

    fun trackSearchScreenOpen() {
        // Screen open, barcode, search click and voice events are category events; suggestion
        // events are SearchSuggestion events.
        analytics.trackCategoryEvent("search_screen_open")
    }

    /**
     * Трекает клик на подсказку из каталога
     */

    fun trackCatalogueClick(suggestName: String, position: Int, searchQuery: String) {
        analytics.trackEvent(
            SearchSuggestion(
                suggestType = SuggestType.CATALOGUE,
                suggestName = suggestName,
                position = position,
                searchQuery = searchQuery
            )
        )
    }

    /**
     * Трекает клик на предложение в подсказках (рекламное или обычное)
     */

    fun trackOfferSuggestClick(
        isAdv: Boolean,
        suggestOfferItemName: String,
        position: Int,
        searchQuery: String
    ) {
        // isAdv chooses OFFER_ADV over OFFER. Hint, position and query are filled the same way as
        // in the other suggestion events.
        analytics.trackEvent(
            SearchSuggestion(
                suggestType = if (isAdv) {
                    SuggestType.OFFER_ADV
                } else {
                    SuggestType.OFFER
                },
                suggestName = suggestOfferItemName,
                position = position,
                searchQuery = searchQuery
            )
        )
    }

    /**
     * Трекает событие по рекомендованному предложению в поиске
     */

    fun trackRecommendedOffer(offer: OfferRepo) {
        // Goes through the ecommerce channel as SEARCH_RECOMMENDED with the whole offer, not as a
        // suggestion event.
        analytics.trackEcommerceEvent(
            EcommerceEvent(
                ecommerceEventEnum = EcommerceAction.SEARCH_RECOMMENDED,
                offer = offer
            )
        )
    }

    /**
     * Трекает клик на подсказку из истории поиска
     */

    fun trackHistoryClick(historyItem: String, position: Int, searchQuery: String) {
        analytics.trackEvent(
            SearchSuggestion(
                suggestType = SuggestType.HISTORY,
                suggestName = historyItem,
                position = position,
                searchQuery = searchQuery
            )
        )
    }

    /**
     * Трекает произвольную подсказку
     */

    fun trackSuggest(
        suggestType: SuggestType,
        suggestItem: String,
        position: Int,
        searchQuery: String
    ) {
        analytics.trackEvent(
            SearchSuggestion(
                suggestType = suggestType,
                suggestName = suggestItem,
                position = position,
                searchQuery = searchQuery
            )
        )
    }

    /**
     * Трекает поиск по штрихкоду
     */

    fun trackBarcodeSearch() {
        analytics.trackCategoryEvent(
            "search_feature",
            arrayOf(ParamPair("barcode", "suggests"))
        )
    }

    /**
     * Трекает поисковый клик
     */

    fun trackSearchClick(query: String) {
        // The raw query is sent as the parameter value, so each different query is a different
        // value.
        analytics.trackCategoryEvent(
            "search_feature",
            arrayOf(ParamPair("search_click", query))
        )
    }

    /**
     * Трекает использование голосового поиска
     */

    fun trackVoiceSearch() {
        analytics.trackCategoryEvent(
            "search_feature",
            arrayOf(ParamPair("voice", "suggests"))
        )
    }
}
