/*
 * The values that PermissionViewModel's state machine uses as its states: Start, RequestPermission
 * with one flag set, and two end states that each hold a permission snapshot.
 */
package app.permission

internal sealed interface PermissionEvent {
    object Start : PermissionEvent
    data class RequestPermission(
        val isNotification: Boolean = false,
        val isGroup: Boolean = false,
        val isExactAlarm: Boolean = false,
        val isPowerSavingExclusion: Boolean = false
    ) : PermissionEvent

    data class GrantedAllPermissions(val data: PermissionData) : PermissionEvent

    data class NotEnoughPermissions(val data: PermissionData, val isAuto: Boolean) : PermissionEvent
}
