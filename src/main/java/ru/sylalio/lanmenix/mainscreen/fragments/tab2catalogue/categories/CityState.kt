package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.categories

import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo

/** What the category list shows: the catalogue's root list or a subcategory's list, under a title. */
sealed class CityState {
    abstract val title: String
    abstract val list: List<CategoryRepo>

    data class Root(override val title: String, override val list: List<CategoryRepo>) : CityState()

    data class Subcategories(override val title: String, override val list: List<CategoryRepo>) : CityState()
}
