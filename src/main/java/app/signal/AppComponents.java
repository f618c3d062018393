/*
 * Component contract exposing scan configuration, Android context and the event log sink.
 */
package app.signal;

import android.content.Context;

public interface AppComponents {
    ScanConfig getConfig();

    Context getContext();

    EventLogSink getEventLog();
}
