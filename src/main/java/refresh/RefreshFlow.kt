package refresh

import kotlinx.coroutines.flow.Flow

/** The pull-to-refresh gestures of a swipe-refresh layout (LanmenixSwipeRefreshLayout.refreshCallback). */
typealias RefreshFlow = Flow<Unit>
