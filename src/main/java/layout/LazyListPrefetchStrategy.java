/*
 * Keeps one prefetch request just beyond the visible edge of a lazy list, in the direction of
 * scrolling. onScroll schedules a request whenever that target index changes. It calls a() on the
 * request once a scroll step would pass the edge. onVisibleItemsChanged cancels a request whose
 * target has moved, and schedules a new one when the item count changes after a nonzero scroll.
 * Both callbacks share the pending handle, the target index, and the last direction and delta.
 */
package layout;

import androidx.compose.foundation.lazy.layout.k1_2;
import androidx.compose.foundation.lazy.layout.q2_2;

import java.util.List;

import kotlin.collections.CollectionsKt;

final class LazyListPrefetchStrategy implements LazyPrefetchCallbacks {
    private k1_2.b_2 pendingRequest;
    private boolean wasScrollingForward;
    private float lastScrollDelta;
    private final int defaultPrefetchCount;
    private int currentPrefetchIndex;
    private int lastTotalItems;

    public LazyListPrefetchStrategy(int defaultPrefetchCount) {
        this.defaultPrefetchCount = defaultPrefetchCount;
        // -1 means no target is tracked and no count is measured yet, so the first
        // onVisibleItemsChanged only records the count.
        this.currentPrefetchIndex = -1;
        this.lastTotalItems = -1;
    }

    // Index just after the last visible item when scrolling forward, just before the first one otherwise.
    private final int computeTargetIndex(LazyListMeasureState $this$computeTargetIndex, boolean scrollingForward) {
        // Callers first check that items are visible; for example, a first visible index of 0
        // going backward gives -1, which their range checks reject.
        return scrollingForward
                ? ((LazyListItemInfo) CollectionsKt.y0($this$computeTargetIndex.getVisibleItemsInfo())).getIndex() + 1
                : ((LazyListItemInfo) CollectionsKt.o0($this$computeTargetIndex.getVisibleItemsInfo())).getIndex() - 1;
    }

    private final void cancelIfTargetChanged(LazyListMeasureState state, int requestedIndex, boolean scrollingForward) {
        // For example, with 8 tracked going forward and the last visible item now 9, the target is
        // 10, so the stale request is cancelled.
        if (requestedIndex != -1 && !state.getVisibleItemsInfo().isEmpty()
                && requestedIndex != computeTargetIndex(state, scrollingForward)) {
            cancelPrefetch();
        }
    }

    private final void cancelPrefetch() {
        currentPrefetchIndex = -1;
        k1_2.b_2 handle = pendingRequest;
        if (handle != null) {
            handle.cancel();
        }
        pendingRequest = null;
    }

    @Override
    public void notifyPrefetch(q2_2 scope, int prefetchIndex) {
        // When b() reports -1, defaultPrefetchCount is used; index 10 with count 2 calls a(10)
        // then a(11).
        int countToPrefetch = scope.b() == -1 ? defaultPrefetchCount : scope.b();
        for (int i = 0; i < countToPrefetch; i++) {
            scope.a(prefetchIndex + i);
        }
    }

    @Override
    public void onVisibleItemsChanged(LazyPrefetchScope scope, LazyListMeasureState state) {
        cancelIfTargetChanged(state, currentPrefetchIndex, wasScrollingForward);
        int newTotalItems = state.getTotalItemsCount();
        // Direction comes from the last scroll delta, and wasScrollingForward is left unchanged
        // here.
        if (lastTotalItems != -1 && lastScrollDelta != 0f && lastTotalItems != newTotalItems) {
            List visibleItemsInfo = state.getVisibleItemsInfo();
            if (!visibleItemsInfo.isEmpty()) {
                boolean forward = lastScrollDelta < 0f;
                int nextIndex = computeTargetIndex(state, forward);
                if (nextIndex >= 0 && nextIndex < newTotalItems) {
                    currentPrefetchIndex = nextIndex;
                    pendingRequest = LazyPrefetchScope.schedulePrefetch$default(scope, nextIndex, null, 2, null);
                }
            }
        }
        lastTotalItems = newTotalItems;
    }

    @Override
    public void onScroll(LazyPrefetchScope scope, float delta, LazyListMeasureState state) {
        if (!state.getVisibleItemsInfo().isEmpty()) {
            boolean scrollingForward = delta < 0f;
            int nextIndex = computeTargetIndex(state, scrollingForward);
            if (nextIndex >= 0 && nextIndex < state.getTotalItemsCount()) {
                if (nextIndex != currentPrefetchIndex) {
                    // Only a reversal cancels the outstanding request; in the same direction the
                    // handle is simply replaced.
                    if (wasScrollingForward != scrollingForward) {
                        cancelPrefetch();
                    }

                    wasScrollingForward = scrollingForward;
                    currentPrefetchIndex = nextIndex;
                    pendingRequest = LazyPrefetchScope.schedulePrefetch$default(scope, nextIndex, null, 2, null);
                }

                float distanceToEdge;
                if (scrollingForward) {
                    LazyListItemInfo lastItem = (LazyListItemInfo) CollectionsKt.y0(state.getVisibleItemsInfo());
                    // Forward example: offset 900, size 100, spacing 8 and viewport end 1000 give
                    // 8, and a delta of -20 exceeds it, so a() runs.
                    distanceToEdge = lastItem.getOffset() + lastItem.getSize() + state.getItemSpacing()
                            - state.getViewportEndOffset();
                    if (distanceToEdge < -delta) {
                        k1_2.b_2 request = pendingRequest;
                        if (request != null) {
                            request.a();
                        }
                    }
                } else {
                    LazyListItemInfo firstItem = (LazyListItemInfo) CollectionsKt.o0(state.getVisibleItemsInfo());
                    // Backward example: viewport start 0 and first offset -30 give 30, so a delta
                    // of 40 triggers a().
                    distanceToEdge = state.getViewportStartOffset() - firstItem.getOffset();
                    if (distanceToEdge < delta) {
                        k1_2.b_2 request = pendingRequest;
                        if (request != null) {
                            request.a();
                        }
                    }
                }
            }
        }
        // Stored even when nothing is visible, since onVisibleItemsChanged reads it.
        lastScrollDelta = delta;
    }
}
