/*
 * Returns a new, empty WindowInsets.Builder on each call; callers set insets on it and build.
 */
package compat;

import android.view.WindowInsets;

public abstract class WindowInsetsFactory {
    public static WindowInsets.Builder createInsetsBuilder() {
        return new WindowInsets.Builder();
    }
}
