/*
 * Defines the closed set of one-time effects for the category list. They cover opening search
 * screens, moving to promo, aid kit, banner, meta, offers or nested category lists, going back, a
 * deeplink error and an adult-content dialog.
 */
package app.catalogue.categories

sealed interface CategoryListEffect {
    data object OpenSearchScreen : CategoryListEffect
    data object OpenVoiceSearch : CategoryListEffect
    data object OpenBarcodeVoiceSearch : CategoryListEffect
    data object CategoryListToPromoList : CategoryListEffect
    data object CategoryListToAidKitList : CategoryListEffect
    data object CategoryListToPersonalBanners : CategoryListEffect
    data object CategoryListToMetaList : CategoryListEffect
    data object ShowErrorDeeplink : CategoryListEffect
    data object NavigateBack : CategoryListEffect
    data object ShowAdultDialog : CategoryListEffect
    data class CategoryListToOffersList(val id: Int, val name: String) : CategoryListEffect
    /**
     * Opens another category list for the given id, carrying namesChain along with the display
     * name.
     */
    data class CategoryListToSelf(
        val id: Int,
        val namesChain: String,
        val name: String,
    ) : CategoryListEffect
}
