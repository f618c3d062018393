package common

import android.content.pm.PackageManager

/** Which mobile services the device has. */
object DeviceServices {
    /** A device with Huawei's services and without Google's. */
    fun isHuaweiDevice(packageManager: PackageManager): Boolean =
        isInstalled(packageManager, "com.huawei.hwid") && !isInstalled(packageManager, "com.google.android.gms")

    private fun isInstalled(packageManager: PackageManager, name: String): Boolean =
        try {
            packageManager.getPackageInfo(name, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
