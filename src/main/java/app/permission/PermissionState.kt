/*
 * The inputs that PermissionViewModel feeds to its state machine; AllGranted also confirms a
 * pending request.
 */
package app.permission

internal sealed interface PermissionState {
    object NotificationsMissing : PermissionState
    object GroupMissing : PermissionState
    object ExactAlarmMissing : PermissionState
    object PowerSavingMissing : PermissionState
    object AllGranted : PermissionState
    class Requesting(val auto: Boolean = false) : PermissionState
}
