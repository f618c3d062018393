/*
 * Lists a subscription's past orders. Each row is an inflated item layout with a calendar icon,
 * the order number, the creation date and the formatted price. setItems replaces the whole list,
 * and a tap on a row passes that row's order to onClick.
 */
package history

import android.annotation.SuppressLint
import android.icu.text.DecimalFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.TalviRioItemBinding
import app.resources.StringResources
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderHistoryRepo

/** A subscription's past orders (TalviRioDetailFragment's "orders" tab): number, date and price; a tap opens the order. */
class OrderHistoryAdapter(
    private val onClick: (OrderHistoryRepo) -> Unit,
) : RecyclerView.Adapter<OrderHistoryAdapter.Holder>() {

    private var items: List<OrderHistoryRepo> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<OrderHistoryRepo>) {
        // Replaces the list as a whole and redraws every row, so callers must pass the full list
        // each time.
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = ConstraintLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        // The item layout is inflated with a full-width, wrap-height row built above as its
        // parent.
        return Holder(TalviRioItemBinding.inflate(LayoutInflater.from(parent.context), row))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            val context = root.context
            iconImage.setImageResource(DrawableIds.ic_calendar)
            titleText.text = context.getString(StringResources.orderNumberFormat, item.orderNumber)
            // The price keeps at most two decimals and drops trailing zeros before it fills the
            // price format. For example, 199.50 becomes 199.5 and 200.0 becomes 200.
            subtitleText.text = "${item.dateCreate} · ${context.getString(StringResources.priceFormat, DecimalFormat("0.##").format(item.price))}"
            root.setOnClickListener { onClick(item) }
        }
    }

    class Holder(val binding: TalviRioItemBinding) : RecyclerView.ViewHolder(binding.root)
}
