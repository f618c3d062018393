/*
 * Wraps a dialog as a no-argument callback that dismisses it when invoked.
 */
package app.payment

internal class DismissDialogAction(private val dialog: DismissibleDialog) : () -> Unit { override fun invoke() { dialog.dismiss() } }
