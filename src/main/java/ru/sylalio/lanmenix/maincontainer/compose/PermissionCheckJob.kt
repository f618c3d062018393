/*
 * The check runs first, and shouldAskPermission is queried only after a successful result, so a
 * failure leaves permissionState untouched.
 */
package ru.sylalio.lanmenix.maincontainer.compose

import androidx.compose.runtime.h2_2
import d01.PermissionChecker
import f01.PermissionUiState
import g01.CheckResult

/**
 * Выполняет проверку при открытии экрана: при неуспехе сохраняет результат
 * в [errorState], иначе обновляет флаг в [permissionState].
 */
internal class PermissionCheckJob(
    private val source: PermissionChecker,
    private val permissionState: h2_2<PermissionUiState>,
    private val errorState: h2_2<CheckResult?>
) {
    suspend fun run() {
        val permission = source.check()

        if (!permission.isSuccess) {
            MainContainerScreen.setPermissionResult(errorState, permission)
            return
        }

        val shouldAskPermission = source.shouldAskPermission()
        // The state is read just before the write and copied with only shouldAskPermission
        // changed, so all its other fields keep their current values.
        val actualState: PermissionUiState = MainContainerScreen.getPermissionUiState(permissionState)

        MainContainerScreen.setPermissionUiState(
            permissionState,
            actualState.copy(shouldAskPermission = shouldAskPermission)
        )
    }
}
