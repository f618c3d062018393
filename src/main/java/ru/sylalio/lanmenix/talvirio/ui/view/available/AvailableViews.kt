/*
 * Gives TalviRioAvailableView's code its names for the refresh layout's callback and the view's
 * swipe-refresh flow, forwarding to existing getters.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.available

import refresh.RefreshFlow
import ru.sylalio.lanmenix.designsystem.refreshlayout.LanmenixSwipeRefreshLayout

// TalviRioAvailableView's names for the swipe-refresh layout's gestures.
internal fun LanmenixSwipeRefreshLayout.getRefreshCallback(): RefreshFlow = refreshCallback

internal val TalviRioAvailableView.swipeRefreshFlow: RefreshFlow get() = getSwipeRefreshFlow()
