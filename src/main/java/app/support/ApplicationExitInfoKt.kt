package app.support

import android.app.ApplicationExitInfo

/** Преобразует системный [ApplicationExitInfo] в доменный [ExitReport]. */
fun ApplicationExitInfo.toReport(): ExitReport {
    // A null system description becomes "No description"; unmapped codes become UNKNOWN.
    return ExitReport(
        description = description ?: "No description",
        reason = ExitReason.fromCode(reason),
    )
}
