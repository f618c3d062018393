/*
 * Decides whether the current app version is at least the target version by comparing
 * dot-separated numeric parts.
 */
package app.validation

object VersionComparator {
    /**
     * Non-numeric parts become 0, so 1.2.beta reads as 1, 2, 0.
     */
    private fun parseVersion(version: String): List<Int> = version.split(".").map { it.toIntOrNull() ?: 0 }

    // Compares the first four dot-separated parts; missing or non-numeric parts count as 0.
    fun isCurrentVersionNewer(
        targetVersion: String,
        currentVersion: String
    ): Boolean {
        val targetParts = parseVersion(targetVersion)
        val currentParts = parseVersion(currentVersion)
        for (i in 0 until 4) {
            val currentPart = currentParts.getOrElse(i) { 0 }
            val targetPart = targetParts.getOrElse(i) { 0 }
            if (currentPart != targetPart) {
                return currentPart > targetPart
            }
        }
        // When all four parts are equal the result is true, for example 1.2 against 1.2.0.0.
        return true
    }
}
