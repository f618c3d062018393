@file:JvmName("OffersColorFilters")

package app.offers.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

/** ColorFilter.tint for the decompiled Java of the offers list, which can't call its mangled name. */
@JvmName("tint")
fun tint(color: Color): ColorFilter = ColorFilter.tint(color)
