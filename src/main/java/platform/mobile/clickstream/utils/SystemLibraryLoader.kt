package platform.mobile.clickstream.utils

import platform.mobile.clickstream.utils.log.ClkstrLogger

internal object SystemLibraryLoader {

    private const val TAG = "SystemLibraryLoader"
    private const val CRASHPAD_API_LIB_NAME = "crashpad-api"

    /**
     * Загружает включенную в sdk версию api crashpad.
     *
     * @return true, если загрузили без проблем.
     */
    fun loadCrashpadApi(): Boolean {
        try {
            // Throwable is caught because a missing or incompatible native library raises
            // UnsatisfiedLinkError, not an Exception.
            System.loadLibrary(CRASHPAD_API_LIB_NAME)
        } catch (ex: Throwable) {
            ClkstrLogger.warning(TAG, "Не получилось загрузить $CRASHPAD_API_LIB_NAME")
            return false
        }
        return true
    }
}
