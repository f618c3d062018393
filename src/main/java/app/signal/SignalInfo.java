/*
 * Contract for a signal reading's cell code, dBm, level and per-context support.
 */
package app.signal;

import android.content.Context;

public interface SignalInfo {
    int getCellCode();

    int getDbmValue();

    int getLevelValue();

    boolean isSupported(Context context);
}
