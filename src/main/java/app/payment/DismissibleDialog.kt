package app.payment

/** A dialog DismissDialogAction closes. */
interface DismissibleDialog {
    fun dismiss()
}
