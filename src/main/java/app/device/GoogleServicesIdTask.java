/*
 * Collects one Google services parameter in two steps that share the prefs holder. The job from
 * createJob queries a content provider and finds the row whose first column equals keyColumn. It
 * stores that row's second column under SignalKey.Z0. compute later reads the stored value back,
 * but only when idSet contains Z0, so it returns whatever the job last stored.
 */
package app.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.core.Callback;
import app.core.SignalKey;
import app.signal.ContextHolder2;
import app.signal.StringDecoder;
import app.values.SignalBundle;

/**
 * Reads Google services parameters from a content provider
 */
class GoogleServicesIdTask extends BaseProbe implements ActionDispatcher {
    private static final String keyColumn = StringDecoder.decode(new byte[]{  }), providerUri = StringDecoder.decode(new byte[]{  });
    private final ContextHolder2 prefs;
    private final Set idSet;
    private final Context context;
    private final String[] selectionArgs;

    GoogleServicesIdTask(Set set, Context context, ContextHolder2 contextHolder2) {
        super(SignalKey.GoogleServicesParameters);
        selectionArgs = new String[] { keyColumn };
        idSet = set;
        this.context = context;
        prefs = contextHolder2;
    }

    static String getKeyColumn() {
        return keyColumn;
    }

    @Override
    protected SignalBundle compute() {
        SignalBundle signalBundle = new SignalBundle();
        // Without Z0 in idSet the bundle stays empty; otherwise the stored value is read with an
        // argument of 30 days in milliseconds, 2,592,000,000.
        if (idSet.contains(SignalKey.Z0)) {
            signalBundle.put(SignalKey.Z0.name(), prefs.getValue(SignalKey.Z0, TimeUnit.DAYS.toMillis(30)));
        }
        return signalBundle;
    }

    @Override
    public ActionDispatcher.Job createJob(final Callback callback) {
        return (new ActionDispatcher.Job() {
            @Override
            public void run() {
                try {
                    // The key column is passed as the only selection argument, and the loop still
                    // checks each row's first column; it stops at the first match, so later
                    // matching rows are ignored.
                    Cursor cursor = context.getContentResolver().query(Uri.parse(providerUri), null, null, selectionArgs, null);
                    try {
                        while (cursor.moveToNext()) {
                            if (getKeyColumn().equals(cursor.getString(0))) {
                                prefs.putValue(SignalKey.Z0, cursor.getString(1));
                                break;
                            }
                        }
                    } catch (Throwable error) {
                        // When the loop fails, the cursor is closed before the error is rethrown,
                        // and any error from close is attached as suppressed.
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable error2) {
                                error.addSuppressed(error2);
                            }
                        }
                        throw error;
                    }
                    cursor.close();
                } catch (Throwable error) {
                    return;
                }
            }
        });
    }

    @Override
    public ContextHolder2 getPrefs() {
        return prefs;
    }
}
