/*
 * Returns the name prefixed with "h-" when HmsCapability.isAvailable() is true, otherwise returns
 * it unchanged.
 */
package analytics.events3

import app.hms.HmsCapability

object BuildPrefixer {
    fun withDebugPrefix(name: String): String {
        return if (HmsCapability.isAvailable()) "h-$name" else name
    }
}
