/*
 * Packs the offer screen's inputs (offer id, EAN, two `Source` values and an Int id) into a
 * `@Parcelize` Parcelable.
 */
package ru.sylalio.lanmenix.offer.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.core.model.enums.Source

@Parcelize
data class OfferScreenArgs(
    val offerId: Int,
    val ean: String,
    val source: Source,
    val renrinoBottomSheetReplaceId: Int,
    val productSource: Source,
) : Parcelable
