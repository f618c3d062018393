package org.koin.generated.DefaultKy

/**
 * Cancelling, not dismissing, so the dialog's cancel handling runs; does nothing when no dialog is
 * attached.
 */
class DialogCanceler(
    private val fragment: PlayServicesSheetFragment
): () -> Unit {
    override fun invoke() {
        fragment.dialog?.cancel()
    }
}
