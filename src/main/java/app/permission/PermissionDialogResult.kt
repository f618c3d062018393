/*
 * Pairs a permission snapshot with an isAuto flag that defaults to false.
 */
package app.permission

internal data class PermissionDialogResult(
    val data: PermissionData,
    val isAuto: Boolean = false
)
