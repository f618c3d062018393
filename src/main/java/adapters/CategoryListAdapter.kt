package adapters

import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo

/** The catalogue list's row clicks, as its view model receives them. */
class CategoryListAdapter {

    interface CategoryCallbacks {
        /** A replayed click passes no flag: the category's own adults-only mark is checked again. */
        fun loadSubcategories(position: Int, category: CategoryRepo, isCatAdult: Boolean = category.adultsOnly)

        fun loadOffers(position: Int, category: CategoryRepo, isCatAdult: Boolean = category.adultsOnly)

        fun goToMetaList()

        fun goToPersonalBanners()

        fun goToPromoList()

        fun goToAidKitList()
    }
}
