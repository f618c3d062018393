/*
 * Contract for a device data source: availability, readiness, settings, score and interactor
 * access.
 */
package app.signal;

import android.content.Context;

public interface DeviceInfoSource {
    boolean isAvailable(Context context);

    boolean isReady();

    SubscriptionSource getSettings();

    SignalScore getScoreSource();

    zone.bi.mobile.fingerprint.impl.cs.CommonInteractor getProvider(Context context);
}
