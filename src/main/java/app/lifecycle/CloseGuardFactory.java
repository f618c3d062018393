/*
 * Creates a new android.util.CloseGuard on every call to create.
 */
package app.lifecycle;

import android.util.CloseGuard;

public abstract class CloseGuardFactory {
    public static CloseGuard create() {
        return new CloseGuard();
    }
}
