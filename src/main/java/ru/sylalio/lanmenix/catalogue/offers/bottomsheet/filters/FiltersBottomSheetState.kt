/*
 * Parcelable snapshot of the filters sheet: source name, filters as JSON text, optional category
 * and both fast delivery flags.
 */
package ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FiltersBottomSheetState(
    val sourceName: String,
    val encodedFilters: String = "",
    val categoryName: String? = null,
    val isFastDeliveryAvailable: Boolean = false,
    val isFastDeliverySelected: Boolean = false
) : Parcelable
