/*
 * Builds a LazyValue whose get returns the same constant on every call, ignoring both arguments.
 */
package app.signal;

import android.content.Context;

public interface DefaultSourceFactory {
    static LazyValue createDefault(Context context, ScanConfig scanConfig) {
        return new LazyValue() {
            @Override
            public String get() {
                return "";
            }
        };
    }
}
