/*
 * Parcelable arguments for a bottom-sheet alert. They hold four string resource ids for its texts
 * and a resultContent string passed along unchanged.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.savedcards

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class BottomSheetAlertArgs(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val positiveButtonText: Int,
    @StringRes val negativeButtonText: Int,
    val resultContent: String,
) : Parcelable
