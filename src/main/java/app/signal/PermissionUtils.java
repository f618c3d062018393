/*
 * Checks whether this process's pid and uid hold a permission; 0 is PERMISSION_GRANTED.
 */
package app.signal;

import android.content.Context;

public abstract class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == 0;
    }
}
