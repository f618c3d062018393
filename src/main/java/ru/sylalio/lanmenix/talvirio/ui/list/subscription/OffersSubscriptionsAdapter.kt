/*
 * Shows a list of subscription orders in a ListAdapter, which uses a diff callback to decide which
 * rows change. Each row shows the order's name and price, its next recurrence date, a regularity
 * label, an incomplete-conditions warning and an amount. Each row also holds a nested horizontal
 * list of the order's items, capped with a visible limit of 5. Tapping a row passes its order to
 * the onClick callback given at construction.
 */
package ru.sylalio.lanmenix.talvirio.ui.list.subscription

import android.icu.text.DecimalFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemOffersSubscriptionBinding
import decoration.SpacingItemDecoration
import formatting.Formatters
import imageloader.ImageLoader
import offersresources.OffersStrings
import ru.sylalio.lanmenix.core.data.prinetia.model.OfferSubscriptionOrderRepo
import subscriptionitems.SubscriptionItemsAdapter
import utils.DensityExtensions

internal class OffersSubscriptionsAdapter(private val imageLoader: ImageLoader,
                                          private val onClick: ((OfferSubscriptionOrderRepo) -> Unit)) :
    ListAdapter<OfferSubscriptionOrderRepo, OffersSubscriptionsAdapter.ViewHolder>(
        OfferDiffCallback
    ) {

    /**
     * Rows match on id alone, so an order whose fields change keeps its row. areContentsTheSame
     * uses equals to decide whether that row must be bound again.
     */
    private object OfferDiffCallback : DiffUtil.ItemCallback<OfferSubscriptionOrderRepo>() {
        override fun areItemsTheSame(
            oldItem: OfferSubscriptionOrderRepo,
            newItem: OfferSubscriptionOrderRepo
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: OfferSubscriptionOrderRepo,
            newItem: OfferSubscriptionOrderRepo
        ): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemOffersSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    internal companion object

    internal inner class ViewHolder(private val binding: ItemOffersSubscriptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Returns whatever setVisibleLimit returns, or null if the nested adapter is not a
         * SubscriptionItemsAdapter.
         */
        fun bind(item: OfferSubscriptionOrderRepo): Unit? {
            binding.root.setOnClickListener { onClick(item) }

            val nameRow = binding.nameRow
            nameRow.setName(binding.root.context.getString(OffersStrings.subscriptionNameFormat, item.id.toString()))
            nameRow.markAsHeader()
            nameRow.setValue(binding.root.context.getString(OffersStrings.subscriptionValueFormat, Formatters.formatPrice(item.price)))

            binding.recurItemTalviRioDataRowView.setValue(Formatters.formatDate(item.recurDate))

            // Period type 3, 2 and 1 are days, weeks and months
            mapOf(3 to Pair(OffersStrings.periodPrefix, OffersStrings.periodSuffixDays), 2 to Pair(OffersStrings.periodPrefixWeeks, OffersStrings.periodSuffixWeeks), 1 to Pair(OffersStrings.periodPrefix, OffersStrings.periodSuffixMonths))[item.periodType]?.let {
                binding.regularityItemTalviRioDataRowView.setValue(
                        "${binding.root.context.getString(it.first)} ${item.periodValue} ${binding.root.context.getString(it.second)}")
            }

            // A zero count or a zero type means the delivery conditions are incomplete. The
            // warning shows only for active orders, while the recurrence and regularity rows hide
            // whether the order is active or not.
            val hasDeliveryConditionsError = item.periodValue == 0 || item.periodType == 0
            binding.talviRioWarningNotCompleteView.isVisible = hasDeliveryConditionsError && item.isActive
            binding.recurItemTalviRioDataRowView.isVisible = !hasDeliveryConditionsError
            binding.regularityItemTalviRioDataRowView.isVisible = !hasDeliveryConditionsError

            // The "0.##" pattern keeps at most two decimals and drops trailing zeros, so 2.50
            // shows as "2.5" and 3.0 as "3".
            binding.amountRow.setValue(binding.root.context.getString(OffersStrings.amountFormat, DecimalFormat("0.##").format(item.amount)))
            val recyclerView = binding.recyclerView
            // Holders are recycled, so the nested list is set up only the first time. Running this
            // on every bind would add another spacing decoration each time and stack the gaps.
            if (recyclerView.adapter == null) {
                recyclerView.layoutManager = NoScrollLinearLayoutManager(binding.root.context)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                recyclerView.addItemDecoration(SpacingItemDecoration(DensityExtensions.dpToPx(8)))
                recyclerView.adapter = SubscriptionItemsAdapter(imageLoader)
            }
            (recyclerView.adapter as? SubscriptionItemsAdapter)?.setItems(item.items)
            return (recyclerView.adapter as? SubscriptionItemsAdapter)?.setVisibleLimit(5)
        }
    }
}
