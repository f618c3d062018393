package app.view.attach

/**
 * Told when the view it was added to (see [addAttachListener]) is dispatched as attached.
 */
fun interface AttachListener {
    fun onAttach()
}
