package app.payment;

import gk.d_2;
import gk.h_2;

/**
 * Builds a new AnalyticsTracker on each get; the module argument is unused.
 */
public final class AnalyticsTrackerFactory implements d_2 {

    public AnalyticsTrackerFactory(EmptyModule emptyModule) {
    }

    @Override
    public Object get() {
        AnalyticsTracker instance = new AnalyticsTracker();
        return h_2.e(instance);
    }
}
