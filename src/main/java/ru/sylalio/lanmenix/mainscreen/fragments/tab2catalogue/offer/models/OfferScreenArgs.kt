package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.sylalio.lanmenix.core.model.enums.Source

/**
 * Аргументы входа на экран оффера.
 */
@Parcelize
data class OfferScreenArgs(
    val offerId: Int,
    val ean: String,
    val source: Source,
    val renrinoBottomSheetReplaceId: Int,
    val productSource: Source,
) : Parcelable
