/*
 * DiffUtil callback that compares HintHelperItem values by text alone.
 */
package app.payment

import androidx.recyclerview.widget.DiffUtil

internal class PaymentItemDiffCallback : DiffUtil.ItemCallback<HintHelperItem>() {
    override fun areItemsTheSame(oldItem: HintHelperItem, newItem: HintHelperItem): Boolean {
        // The same text means the same item and unchanged contents, so no other difference between
        // items is detected.
        return oldItem.text == newItem.text
    }

    override fun areContentsTheSame(oldItem: HintHelperItem, newItem: HintHelperItem): Boolean {
        return oldItem.text == newItem.text
    }
}
