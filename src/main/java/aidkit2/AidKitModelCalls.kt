package aidkit2

import aidkit3.ListAidKitItem
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.neon.NeonReporter
import app.recommendation2.RecommendationSlot
import app.ui.VisibleState

// The list model's names for members built under others.

internal val ListAidKitItem.itemId: Int get() = id

internal val ListAidKitItem.itemName: String get() = name

internal val VisibleState.firstItemIndex: Int get() = getFirstItemIndex()

internal val VisibleState.lastItemIndex: Int get() = getLastItemIndex()

/** The kits a page brought (loaded, not yet seen). */
internal fun NeonReporter.reportItemsShown(ids: List<String>, slot: RecommendationSlot) = trackLoads(ids, slot)

/** The kits now on screen. */
internal fun NeonReporter.reportItemsVisible(ids: List<String>, slot: RecommendationSlot) = trackViews(ids, slot)

internal fun NeonReporter.reportItemClick(id: String, slot: RecommendationSlot) = trackClick(id, slot)

/** Leaving the list: what was reported for it is forgotten. */
internal fun NeonReporter.reportBack() = clearCache()

internal fun AnalyticsManager.trackCategoryEvent(category: String, param: ParamPair) = trackCategoryEvent(category, arrayOf(param))
