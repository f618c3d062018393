/*
 * Runs a suspend block and logs any Throwable it throws as a repository error instead of
 * propagating it.
 */
package app.cart

import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

internal class SafeCallSuspend(
    private val block: suspend () -> Unit,
    private val cart: CartRepository2,
) {
    suspend operator fun invoke() {
        try {
            block()
        } catch (t: Throwable) {
            exceptionLog(cart)(LogErrorType.RepoError2(t))
        }
    }
}
