/*
 * Models the context a filters bottom sheet is opened with, as a sealed set of parcelable states
 * that can be saved in a bundle. Every state except Idle carries a source name for the base class.
 */
package ru.sylalio.lanmenix.maincontainer.filters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Being sealed lets a when over these states cover every case without an else branch. The base
 * sourceName is private, so callers read the public sourceName of each subclass instead.
 */
sealed class FiltersBottomSheetState(private val sourceName: String) : Parcelable {

    @Parcelize
    data object Idle : FiltersBottomSheetState("")

    @Parcelize
    data class Category(
        val categoryID: Int,
        val categoryName: String,
        val sourceName: String,
        val isMeta: Boolean
    ) : FiltersBottomSheetState(sourceName)

    @Parcelize
    data class Ingredient(val ingredientID: Int, val sourceName: String) :
        FiltersBottomSheetState(sourceName)

    @Parcelize
    data class Query(val query: String, val sourceName: String) :
        FiltersBottomSheetState(sourceName)

    @Parcelize
    data class SecondOpening(val encodedFilters: String, val sourceName: String) :
        FiltersBottomSheetState(sourceName)

}
