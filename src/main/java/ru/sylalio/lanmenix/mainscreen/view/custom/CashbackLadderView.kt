/*
 * Displays a cashback block made of a title, a summary text and a horizontal list of cashback
 * items, all driven by render(State). A Hidden state collapses the whole view to GONE. A Loaded
 * state fills the summary and the adapter, then makes the view visible again. The title is
 * reassigned on every render call, whichever state arrives.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cashback.CashbackAdapter
import common.StringResources
import databinding.CashbackLadderBinding
import decoration.SpacingDecorationConfig
import decoration.SpacingItemDecoration
import model.CashbackData
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import utils.DimensionUnits
import utils.ResourceStrings

class CashbackLadderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot true places the layout inside this ConstraintLayout, so the
     * binding's views are children of this view.
     */
    private val binding =
        CashbackLadderBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = CashbackAdapter()

    init {
        // The list scrolls horizontally, and items are separated by a spacing of
        // DimensionUnits.toPx(5f).
        with(binding.cashbackLadderItems) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false, true)
            // Inside with() a bare adapter would mean the RecyclerView's own property, so the
            // label picks this view's CashbackAdapter field.
            adapter = this@CashbackLadderView.adapter
            addItemDecoration(
                SpacingItemDecoration(SpacingDecorationConfig(DimensionUnits.toPx(5f)))
            )
        }
    }

    fun setIconAboutClickListener(action: () -> Unit) {
        binding.iconAbout.setOnClickListener { action() }
    }

    fun render(state: State) {
        when (state) {
            State.Hidden -> visibility = GONE
            is State.Loaded -> showCashback(state.data)
        }
        // This runs for Hidden as well, so the title is set even while the view is GONE.
        binding.titleText.text = ResourceStrings.get(StringResources.cashback_ladder_title)
    }

    private fun showCashback(data: CashbackData) {
        with(binding) {
            // A range passes maxPercent before minPercent, so the range format's first placeholder
            // gets the maximum. Otherwise only the amount is formatted.
            cashbackText.text = if (data.isRange) context.getString(
                StringResources.cashback_percent_range,
                data.maxPercent,
                data.minPercent
            ) else context.getString(StringResources.cashback_amount, data.amount)
            cashbackLadderItems.isVisible = true
        }
        adapter.submitList(data.items)
        // This restores visibility after an earlier Hidden render.
        visibility = VISIBLE
    }

    sealed interface State {
        object Hidden : State
        class Loaded(val data: CashbackData) : State
    }

    companion object
}
