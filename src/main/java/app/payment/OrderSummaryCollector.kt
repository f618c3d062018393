/*
 * Renders each emitted OrderSummary into the binding: the total is always written, and the
 * previous summary is shown struck through, or hidden when absent.
 */
package app.payment

import android.content.Context
import android.graphics.Paint
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class OrderSummaryCollector(
    private val binding: OrderSummaryBinding,
    private val context: Context
) : FlowCollector<OrderSummary> {

    override suspend fun emit(value: OrderSummary) {
        binding.total.text = OrderSummaryFormatter.format(value.total, context)

        with(binding.oldSummary) {
            val text = value.previous?.let {
                OrderSummaryFormatter.format(it, context)
            }

            // With no previous summary, the view is hidden and its text is set to null.
            isVisible = text != null
            setText(text)
            // This assignment adds strike-through to the existing paint flags.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
