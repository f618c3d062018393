/*
 * Records once, at class load, whether the device runs Android API level 34 or later.
 */
package app.shimmer;

import android.os.Build;

public abstract class ApiLevelCheck {
    private static final boolean supported;

    static {
        supported = Build.VERSION.SDK_INT >= 34;
    }

    public static final boolean isSupported() {
        return supported;
    }
}
