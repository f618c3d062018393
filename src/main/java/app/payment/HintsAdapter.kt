/*
 * Creates hint rows, giving each view holder the same close listener as the base adapter, which
 * diffs items with the given callback.
 */
package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class HintsAdapter(
    hintsItemDiffUtilCallback: PaymentItemDiffCallback,
    private val hintCloseActionListener: (Hint) -> Unit
) : HintsBaseAdapter(hintCloseActionListener, hintsItemDiffUtilCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches each row itself.
        val binding = HintHelperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HintViewHolder(binding, hintCloseActionListener)
    }
}
