package analytics.events3

import k11.HmsCapability

object BuildPrefixer {
    fun String.withDebugPrefix(): String {
        // The "h-" prefix is added only on HMS builds; other builds get the string unchanged.
        return if (HmsCapability.isHmsBuild()) "h-$this" else this
    }
}
