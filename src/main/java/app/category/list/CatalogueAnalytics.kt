package app.category.list

import analytics3.ParamPair
import analytics4.AnalyticsManager

/**
 * Every event here is sent immediately.
 */
internal class CatalogueAnalytics(
    private val analytics: AnalyticsManager,
){
    fun trackCategorySelected(name: String){
        // Each selection reports two events with the same name under two param keys.
        analytics.reportEvent("catalogue", ParamPair("category", name), sendImmediately = true)
        analytics.reportEvent("catalogue", ParamPair("category_clicked", name), sendImmediately = true)
    }

    fun trackRedirectFailed(action: String){
        // Shares the "category_page" key with trackRedirectOpened so failures and openings can be
        // matched by action.
        analytics.reportEvent("redirect_failed", ParamPair("category_page", action), sendImmediately = true)
    }

    fun trackAidKitClicked(){
        // These params take only a key, with no value.
        analytics.reportEvent("aid_kit", ParamPair("category_all"), sendImmediately = true)
        analytics.reportEvent("catalogue", ParamPair("aid_kit_clicked"), sendImmediately = true)
    }

    fun trackMetaCategoryClicked(){
        analytics.reportEvent("catalogue", ParamPair("metacategory"), sendImmediately = true)
        analytics.reportEvent("catalogue", ParamPair("meta_clicked"), sendImmediately = true)
    }

    fun trackSpecialClicked(){
        analytics.reportEvent("catalogue", ParamPair("special_clicked"), sendImmediately = true)
    }

    fun trackPromoClicked(){
        analytics.reportEvent("catalogue", ParamPair("promo_clicked"), sendImmediately = true)
    }

    fun trackCategoryPageOpened(header: String){
        analytics.reportEvent("pages", ParamPair("category", header), sendImmediately = true)
    }

    fun trackSubcategoryOpened(categoriesNamesChain: String){
        analytics.reportEvent("catalogue", ParamPair("subcategory", categoriesNamesChain), sendImmediately = true)
        // The same chain is reported under both "catalogue" and "category".
        analytics.reportEvent("category", ParamPair("sub_category", categoriesNamesChain), sendImmediately = true)
    }

    fun trackBarcodeSearch(){
        // Search events share "search_feature": the key names the input method and the value the
        // screen.
        analytics.reportEvent("search_feature", ParamPair("barcode", "catalogue"), sendImmediately = true)
    }

    fun trackSearchBarTapped(){
        analytics.reportEvent("search_feature", ParamPair("searchbar", "catalogue"), sendImmediately = true)
    }

    fun trackVoiceSearch(){
        analytics.reportEvent("search_feature", ParamPair("voice", "catalogue"), sendImmediately = true)
    }

    fun trackRedirectOpened(action: String){
        analytics.reportEvent("redirect_opened", ParamPair("category_page", action), sendImmediately = true)
    }
}
