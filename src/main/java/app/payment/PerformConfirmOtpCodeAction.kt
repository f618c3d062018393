/*
 * Result variant wrapping a no-argument lambda; data class equality compares the lambda instances.
 */
package app.payment

internal data class PerformConfirmOtpCodeAction(
    val effect: () -> Unit
) : PayResultBase()
