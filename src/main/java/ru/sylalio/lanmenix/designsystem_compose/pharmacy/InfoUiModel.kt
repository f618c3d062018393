/*
 * Holds one info entry's icon, title and tooltip as parcelable strings, empty by default.
 */
package ru.sylalio.lanmenix.designsystem_compose.pharmacy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfoUiModel(
    val icon: String = "",
    val title: String = "",
    val tooltip: String = ""
) : Parcelable
