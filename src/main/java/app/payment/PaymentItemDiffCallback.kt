package app.payment

internal class PaymentItemDiffCallback : DiffCallback<HintHelperItem>() {
    /**
     * Text is both identity and content, so a changed text becomes a remove plus an insert, never
     * an update.
     */
    override fun areItemsTheSame(oldItem: HintHelperItem, newItem: HintHelperItem): Boolean {
        return oldItem.text == newItem.text
    }

    override fun areContentsTheSame(oldItem: HintHelperItem, newItem: HintHelperItem): Boolean {
        return oldItem.text == newItem.text
    }
}
