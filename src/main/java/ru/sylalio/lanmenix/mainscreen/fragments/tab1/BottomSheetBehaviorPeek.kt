package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The sheet's peek height, under the shrunk name the banner info sheet calls. */
internal fun BottomSheetBehavior<*>.K0(peekHeight: Int) {
    this.peekHeight = peekHeight
}
