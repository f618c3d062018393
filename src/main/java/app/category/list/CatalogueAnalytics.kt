/*
 * Reports catalogue screen interactions to AnalyticsManager as category events, each sent with
 * isImmediate = true. The methods are independent, share no state and can be called in any order.
 * Several interactions send two events in a fixed order, repeating the same value under different
 * categories or parameter keys.
 */
package app.category.list

import analytics3.ParamPair
import analytics4.AnalyticsManager

class CatalogueAnalytics(
    private val analytics: AnalyticsManager,
){
    /**
     * Sends the same name twice within "catalogue", first under key "category" and then under
     * "category_clicked".
     */
    fun trackCategorySelected(name: String){
        analytics.trackCategoryEvent("catalogue", arrayOf(ParamPair("category", name)), isImmediate = true)
        analytics.trackCategoryEvent("catalogue", arrayOf(ParamPair("category_clicked", name)), isImmediate = true)
    }

    /**
     * Pairs with trackRedirectOpened: both put the action under "category_page" and differ only in
     * the event category.
     */
    fun trackRedirectFailed(action: String){
        analytics.trackCategoryEvent("redirect_failed", arrayOf(ParamPair("category_page", action)), isImmediate = true)
    }

    /**
     * Unlike the methods that take a value, these events build each ParamPair from a single
     * argument.
     */
    fun trackAidKitClicked(){
        analytics.trackCategoryEvent("aid_kit", arrayOf(ParamPair("category_all")), isImmediate = true)
        analytics.trackCategoryEvent("catalogue", arrayOf(ParamPair("aid_kit_clicked")), isImmediate = true)
    }

    fun trackMetaCategoryClicked(){
        analytics.trackCategoryEvent("catalogue", arrayOf(ParamPair("metacategory")), isImmediate = true)
        analytics.trackCategoryEvent("catalogue", arrayOf(ParamPair("meta_clicked")), isImmediate = true)
    }

    fun trackSpecialClicked(){
        analytics.trackCategoryEvent("catalogue", arrayOf(ParamPair("special_clicked")), isImmediate = true)
    }

    fun trackPromoClicked(){
        analytics.trackCategoryEvent("catalogue", arrayOf(ParamPair("promo_clicked")), isImmediate = true)
    }

    fun trackCategoryPageOpened(header: String){
        analytics.trackCategoryEvent("pages", arrayOf(ParamPair("category", header)), isImmediate = true)
    }

    /**
     * The chain string is sent unchanged to two categories, "catalogue" and "category", with
     * differently spelled keys.
     */
    fun trackSubcategoryOpened(categoriesNamesChain: String){
        analytics.trackCategoryEvent("catalogue", arrayOf(ParamPair("subcategory", categoriesNamesChain)), isImmediate = true)
        analytics.trackCategoryEvent("category", arrayOf(ParamPair("sub_category", categoriesNamesChain)), isImmediate = true)
    }

    /**
     * The three search methods share the "search_feature" category and the value "catalogue",
     * differing only in the key.
     */
    fun trackBarcodeSearch(){
        analytics.trackCategoryEvent("search_feature", arrayOf(ParamPair("barcode", "catalogue")), isImmediate = true)
    }

    fun trackSearchBarTapped(){
        analytics.trackCategoryEvent("search_feature", arrayOf(ParamPair("searchbar", "catalogue")), isImmediate = true)
    }

    fun trackVoiceSearch(){
        analytics.trackCategoryEvent("search_feature", arrayOf(ParamPair("voice", "catalogue")), isImmediate = true)
    }

    fun trackRedirectOpened(action: String){
        analytics.trackCategoryEvent("redirect_opened", arrayOf(ParamPair("category_page", action)), isImmediate = true)
    }
}
