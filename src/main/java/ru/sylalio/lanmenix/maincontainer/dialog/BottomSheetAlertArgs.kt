/*
 * Holds four string resource ids and a result string for a bottom-sheet alert; @Parcelize
 * generates the code that writes and reads it.
 */
package ru.sylalio.lanmenix.maincontainer.dialog

import android.os.Parcelable

import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetAlertArgs(
    @StringRes
    val title: Int,
    @StringRes
    val description: Int,
    @StringRes
    val positiveButtonText: Int,
    @StringRes
    val negativeButtonText: Int,
    val resultContent: String
) : Parcelable
