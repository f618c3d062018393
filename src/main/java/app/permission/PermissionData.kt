/*
 * A snapshot of four permission flags, all false by default; isAllGranted is true only when all
 * four are set.
 */
package app.permission

import java.io.Serializable

internal data class PermissionData(
    val notificationsGranted: Boolean = false,
    val groupGranted: Boolean = false,
    val exactAlarmGranted: Boolean = false,
    val powerSavingExcluded: Boolean = false,
) : Serializable {
    fun isAllGranted() = notificationsGranted && groupGranted && exactAlarmGranted && powerSavingExcluded

    companion object
}
