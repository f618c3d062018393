/*
 * Builds fingerprint collectors that are ready to use. Each create call clears the log from
 * Loggers.getLog and wraps it in a new DeviceInfoReporter. It pairs that reporter with the
 * SignalRegistry source and the factory's encoder, then calls start on the collector before
 * returning it.
 */
package app.signal;

import android.content.Context;

import app.api.Collector;
import app.api.CollectorCreator;
import app.config.CollectorConfig;

public final class CollectorFactory implements CollectorCreator {
    private final Context context;
    private final Installer installer;

    public CollectorFactory(Context context) {
        this.context = context;
        // One encoder instance serves every collector this factory creates.
        this.installer = new CodeSetEncoder();
    }

    private EventLog createLog() {
    	EventLog eventLog = Loggers.getLog();
        eventLog.clear();
        return eventLog;
    }

    private DeviceInfoSource getDeviceInfoSource() {
        return SignalRegistry.getInstance();
    }

    private DeviceInfoReporter createReporter() {
        return new DeviceInfoReporter(createLog());
    }

    @Override
    public Collector create(CollectorConfig config) {
    	FingerprintCollector fingerprintCollector = new FingerprintCollector(this.context, config, getDeviceInfoSource(), createReporter(), this.installer);
        fingerprintCollector.start();
        return fingerprintCollector;
    }
}
