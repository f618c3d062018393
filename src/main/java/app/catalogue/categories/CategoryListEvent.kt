/*
 * Defines the closed set of inputs the category list reacts to: loading a category, search entry
 * points, taps on list items, back navigation and the user's answer to the adult dialog.
 */
package app.catalogue.categories

import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo

sealed interface CategoryListEvent {
    data object GetCategory : CategoryListEvent
    data object OnTextSearchClick : CategoryListEvent
    data object OnBarcodeSearchClick : CategoryListEvent
    data object OnVoiceSearchClick : CategoryListEvent
    data object MetaListUserClick : CategoryListEvent
    data object PromoListUserClick : CategoryListEvent
    data object PersonalBannersUserClick : CategoryListEvent
    data object AidKitListUserClick : CategoryListEvent
    /**
     * Category taps carry the whole tapped CategoryRepo rather than only an id.
     */
    data class SubCategoryUserClick(val category: CategoryRepo) : CategoryListEvent
    data class OffersListUserClick(val category: CategoryRepo) : CategoryListEvent
    /**
     * result holds the user's choice in the adult dialog.
     */
    data class OnUserAdultDialog(val result: Boolean) : CategoryListEvent
    data object NavigateBack : CategoryListEvent
}
