/*
 * The failure raised for a runtime permission that has not been granted. It carries the permission
 * name in its message, plus the same "-1" and -1 values that SignalException uses.
 */
package app.device;

import app.signal.Permission;

public class PermissionDeniedException extends FingerprintFailure {
   PermissionDeniedException(Permission permission) {
      super("Permission not granted: " + permission.getName(), "-1", -1);
   }
}
