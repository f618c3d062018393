/*
 * Dagger factory that returns a new AnalyticsTracker on every get call; the EmptyModule argument
 * is not stored.
 */
package app.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackerFactory implements Factory {

    public AnalyticsTrackerFactory(EmptyModule emptyModule) {
    }

    @Override
    public Object get() {
        AnalyticsTracker instance = new AnalyticsTracker();
        return Preconditions.checkNotNullFromProvides(instance);
    }
}
