/*
 * Runs the given suspend block and logs any Throwable it throws as RepoError2 instead of passing
 * it on to the caller.
 */
package app.cart

import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

internal suspend fun reportErrorFlow(
    block: suspend () -> Unit,
    cartSync: CartSync
) {
    try {
        block()
    } catch (RepoError: Throwable) {
        cartSync.exceptionLog.log(LogErrorType.RepoError2(RepoError))
    }
}
