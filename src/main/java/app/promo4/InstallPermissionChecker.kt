/*
 * Reports whether an array of permission names contains REQUEST_INSTALL_PACKAGES, returning on the
 * first match; an empty array gives false.
 */
package app.promo4

import android.Manifest

object InstallPermissionChecker {

    fun hasInstallPermission(requestedPermissions: Array<String>): Boolean {
        for (permission in requestedPermissions) {
            if (permission == Manifest.permission.REQUEST_INSTALL_PACKAGES) {
                return true
            }
        }
        return false
    }
}
