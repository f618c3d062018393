/*
 * Writes task results and messages into an EventLog and exposes the log as Diagnostics. Errors are
 * graded by exception type, and plain info messages use code 0. buildInfo lets an installer read
 * the entries later.
 */
package app.signal;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import app.api.Diagnostics;
import app.api.Task;
import app.device.FingerprintFailure;
import app.device.PermissionDeniedException;
import app.device.WrappedProbeException;

public final class DeviceInfoReporter {
    private final EventLog log;

    public DeviceInfoReporter(EventLog log) {
        this.log = log;
    }

    private static String formatMessage(Object task, Object message) {
        return String.format(Locale.ROOT, "", task, message);
    }

    public Diagnostics buildInfo() {
    	// Each getEntries call reads the log again, so later calls see entries written after
    	// buildInfo; the returned collection is wrapped so callers cannot modify it.
    	return new Diagnostics() {
            @Override
            public Collection getEntries() {
                return Collections.unmodifiableCollection(DeviceInfoReporter.this.log.getEntries());
            }
        };
    }

    public void reportError(Task task, FingerprintFailure error) {
    	Diagnostics.Level level = Diagnostics.Level.Info;
        int errorCode = 2;
        // Permission and wrapped probe failures become warnings with code 3; any other failure is
        // logged as info with code 2.
        if (error instanceof PermissionDeniedException || error instanceof WrappedProbeException) {
            level = Diagnostics.Level.Warning;
            errorCode = 3;
        }
        log.write(level, formatMessage(task, error.getMessage()), errorCode);
    }

    public void report(Task task, Diagnostics.Level level, String message, int errorCode) {
    	log.write(level, formatMessage(task, message), errorCode);
    }

    public void reportInfo(String message) {
        log.write(Diagnostics.Level.Info, message, 0);
    }
}
