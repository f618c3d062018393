/*
 * Keeps one boolean flag, whether to restore after a memory trim, in the preferences from
 * AppPreferences; the setter writes it and reports the new value to NoOpAnalytics.
 */
package app.memory

import android.content.Context
import app.analytics.NoOpAnalytics
import preferences.AppPreferences

private const val TAG = "DemoShop"
private const val KEY_SHOULD_RESTORE_AFTER_MEMORY_TRIM = "should_restore_after_memory_trim"

fun Context.setShouldRestoreAfterMemoryTrim(shouldRestore: Boolean) {
    AppPreferences.getPreferences(this)
            .edit()
            .putBoolean(KEY_SHOULD_RESTORE_AFTER_MEMORY_TRIM, shouldRestore)
            .commit()
    NoOpAnalytics.trackEvent(TAG, "ShouldRestoreAfterMemoryTrim is set to: $shouldRestore", null)
}

/**
 * Reads false when the flag was never written.
 */
fun Context.shouldRestoreAfterMemoryTrim(): Boolean = AppPreferences.getPreferences(this)
        .getBoolean(KEY_SHOULD_RESTORE_AFTER_MEMORY_TRIM, false)
