/*
 * Shows feedback reasons as checkable rows and reports row taps through a shared flow. Callers
 * pass raw reasons and the set of selected ids, and each reason is paired with its selected flag.
 * DiffUtil matches rows by reason id and redraws a row when that pair changes. A tap emits the
 * row's reason but does not toggle the checkbox here, so the shown selection changes only when
 * reasons are submitted again.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.checkout.evaluate.EvaluateReasonSelection
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason
import app.feedback.res.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class FeedbackAdapter : ListAdapter<EvaluateReasonSelection, FeedbackAdapter.ReasonViewHolder>(DiffCallback) {

    /**
     * There is no replay and one extra buffer slot. A tap with no collector is lost, and tryEmit
     * drops a tap while a slow collector still leaves the buffered one unread.
     */
    private val mclicks = MutableSharedFlow<FeedbackReason>(0, 1)
    val clicks = mclicks.asSharedFlow()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.feedback_reason_item, parent, false)
        return ReasonViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val reason = getItem(position)
        // Every row but the last gets a divider; with 3 items, positions 0 and 1 show one.
        val showDivider = position < itemCount - 1
        holder.bind(reason, showDivider) { mclicks.tryEmit(it) }
    }

    fun submitReasons(reasons: List<FeedbackReason>, selection: Set<Int>) {
        submitList(reasons.map { EvaluateReasonSelection(it, selection.contains(it.id)) })
    }

    private object DiffCallback : DiffUtil.ItemCallback<EvaluateReasonSelection>() {
        override fun areItemsTheSame(oldItem: EvaluateReasonSelection, newItem: EvaluateReasonSelection): Boolean {
            return oldItem.reason.id == newItem.reason.id
        }

        override fun areContentsTheSame(oldItem: EvaluateReasonSelection, newItem: EvaluateReasonSelection): Boolean {
            return oldItem == newItem
        }
    }

    class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)
        private val divider: View = itemView.findViewById(R.id.divider)

        fun bind(
            reason: EvaluateReasonSelection,
            showDivider: Boolean,
            onClickListener: (FeedbackReason) -> Unit
        ) {
            checkBox.setText(reason.reason.labelRes)
            checkBox.isChecked = reason.isSelected
            divider.isVisible = showDivider
            itemView.setOnClickListener { onClickListener(reason.reason) }
        }
    }
}
