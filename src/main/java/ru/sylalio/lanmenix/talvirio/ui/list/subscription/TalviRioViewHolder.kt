/*
 * Fills one subscription summary row from a TalviRioRepo with the item count, delivery date, next
 * recurrence, regularity and price, plus a warning banner and a nested horizontal list of items.
 * The adapter may call bind many times on one recycled holder, so the nested list is configured
 * only once, while it has no adapter. Later calls only hand it new items. The click callbacks
 * receive the item currently bound, and the banner uses its own callback.
 */
package ru.sylalio.lanmenix.talvirio.ui.list.subscription

import android.content.Context
import android.icu.text.DecimalFormat
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.StringResources
import app.ui.DimensionUtils
import app.binding.TalviRioSummaryBinding
import app.image.ImageLoader2
import app.format.DateFormatUtils
import app.util2.WeekItemDecoration
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo
import offerslist.OffersSubscriptionAdapter
import app.talvirio.*

class TalviRioViewHolder(
    private val binding: TalviRioSummaryBinding,
    private val imageLoader: ImageLoader2,
    private val onItemClick: (TalviRioRepo) -> Unit,
    private val onBannerClick: (TalviRioRepo) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TalviRioRepo) = with(binding) {
        // Listeners are set again on every bind so that a recycled holder reports the current item
        // and not an earlier one.
        binding.secondContainer.setOnClickListener { onItemClick(item) }
        binding.firstContainer.setOnClickListener { onItemClick(item) }

        binding.secondRowView.apply {
            name = root.context.getString(
                StringResources.itemCountFormat, item.itemCount.toString()
            )
            refreshNameColor()
        }

        binding.secondRowView.value =
            root.context.getString(
                StringResources.deliveryDateFormat,
                DateFormatUtils.formatShortMonthYear(item.deliveryDate)
            )
        binding.recurItemTalviRioDataRowView.value = DateFormatUtils.formatShortDotDate(item.recurDate)
        // Regularity codes 3, 2 and 1 map to a pair of prefix and suffix string resources, and any
        // other code gives null, so the row text is not set here.
        val ui = mapOf(
            3 to
                    (StringResources.periodWord to StringResources.periodWordGenitive),

            2 to
                    (StringResources.periodWordPlural to StringResources.periodWordPluralGenitive),

            1 to
                    (StringResources.periodWord to StringResources.periodWordSingular)
        ).get(item.regularity)

        if (ui != null) {
            val (prefixRes, suffixRes) = ui
            // For example, regularity 2 with regularityValue 3 gives the periodWordPlural text,
            // then "3", then the periodWordPluralGenitive text.
            binding.regularityItemTalviRioDataRowView.value =
                root.context.getString(prefixRes) + " " +
                        item.regularityValue + " " +
                        root.context.getString(suffixRes)
        }

        // A schedule counts as set only when both fields are nonzero, so regularity 1 with value 0
        // hides the regularity and recurrence rows.
        val isEdited = item.regularity != 0 &&
                item.regularityValue != 0

        // The banner appears only for an unset schedule whose item has the banner enabled.
        val warning =
            !isEdited && item.isBannerEnabled

        with(binding.warningView) {
            isVisible = warning
            setOnClickListener {
                onBannerClick(item)
            }
        }

        binding.regularityItemTalviRioDataRowView.isVisible = isEdited
        binding.recurItemTalviRioDataRowView.isVisible = isEdited

        binding.firstRowView.value = root.context.getString(
            StringResources.priceFormat,
            DecimalFormat("0.##").format(item.price),
        )

        // The null-adapter check makes this setup run once per holder, so decorations do not pile
        // up across binds.
        if (binding.recyclerView.adapter == null) {
            // Horizontal list that never scrolls on its own
            class NoScrollLinearLayoutManager(context: Context) :
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                /**
                 * Returning false stops user drags from scrolling the nested list, so only the
                 * items that fit are reachable.
                 */
                override fun canScrollHorizontally() = false
            }

            binding.recyclerView.apply {
                layoutManager = NoScrollLinearLayoutManager(root.context)
                isNestedScrollingEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER
                // Adds 8 dp of spacing, converted to pixels, between the nested items.
                addItemDecoration(WeekItemDecoration(DimensionUtils.dpToPx(8)))
                adapter =
                    OffersSubscriptionAdapter(
                        imageLoader = imageLoader,
                    )
            }
        }

        binding.recyclerView.setOnClickListener {
            onItemClick(item)
        }

        (binding.recyclerView.adapter as? OffersSubscriptionAdapter)
            ?.submitItems(item.items)

        (binding.recyclerView.adapter as? OffersSubscriptionAdapter)?.run {
            // This runs on every bind after the items are submitted, and the safe cast skips it
            // when the adapter is of another type.
            setVisibleCount(5)
        }
    }
}
