/*
 * Gives the bottom-bar cell and the curved background setter-style functions that forward to their
 * properties or methods, so callers that use setter names work unchanged. Each function assigns or
 * delegates in one step and keeps no state of its own.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation.bottom_view

import android.graphics.Typeface
import bw.BottomNavCellView
import bw.CurveBackgroundView

// The legacy bar's names for the cell's and the background's properties.
internal fun BottomNavCellView.setIcon(value: Int) { icon = value }
internal fun BottomNavCellView.setIconActive(value: Int) { iconActive = value }
internal fun BottomNavCellView.setCount(value: Int) { count = value }
internal fun BottomNavCellView.setCircleColor(value: Int) { circleColor = value }
internal fun BottomNavCellView.setCountTextColor(value: Int) { countTextColor = value }
internal fun BottomNavCellView.setCountTypeface(value: Typeface?) { countTypeface = value }
internal fun BottomNavCellView.setDefaultIconColor(value: Int) { defaultIconColor = value }
internal fun BottomNavCellView.setSelectedIconColor(value: Int) { selectedIconColor = value }
internal fun BottomNavCellView.setTitleTextColor(value: Int) { titleTextColor = value }
internal fun BottomNavCellView.setTitleActiveTextColor(value: Int) { titleActiveTextColor = value }
internal fun BottomNavCellView.setTitle(value: String) { title = value }
/** The cell's badge: the indicator beside the icon. */
internal fun BottomNavCellView.setCountVisible(visible: Boolean) = setIndicatorVisible(visible)
/**
 * select and deselect forward to setActive and setInactive. isSelectedCell returns isEnabledCell
 * as it stands.
 */
internal fun BottomNavCellView.select() = setActive()
internal fun BottomNavCellView.deselect() = setInactive()
internal fun BottomNavCellView.isSelectedCell(): Boolean = isEnabledCell
/**
 * Sets only the background's colour property.
 */
internal fun CurveBackgroundView.setColor(value: Int) { color = value }
/**
 * Shadow visibility goes through the setShadowShown method, not through a property.
 */
internal fun CurveBackgroundView.setShadowVisible(visible: Boolean) = setShadowShown(visible)

