/*
 * Holds one offer's id, name, picture and message as parcelable strings, empty by default.
 */
package ru.sylalio.lanmenix.designsystem_compose.pharmacy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShortOfferUiModel(
    val offerId: String = "",
    val name: String = "",
    val picture: String = "",
    val message: String = "",
) : Parcelable
