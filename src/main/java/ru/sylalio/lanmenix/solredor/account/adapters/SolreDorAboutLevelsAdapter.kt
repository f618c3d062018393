/*
 * Shows one row per BonusLevelStatus, with a nested list of that status's levels and an icon
 * chosen from its BonusLevel. Each bind also posts a measure pass that resizes the row to its
 * content. setLevels swaps the whole list and rebinds every row.
 */
package ru.sylalio.lanmenix.solredor.account.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import c10.R
import e10.SolreDorLevelItemsAdapter
import f10.BonusLevelStatus
import h10.ItemSolreDorAboutStatusBinding
import y70.BonusLevel

class SolreDorAboutLevelsAdapter(
    private var levels: List<BonusLevelStatus>,
) :
    RecyclerView.Adapter<SolreDorAboutLevelsAdapter.SolreDorAboutStatusViewHolder>() {

    inner class SolreDorAboutStatusViewHolder(private val binding: ItemSolreDorAboutStatusBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: BonusLevelStatus) = with(binding) {
            // With no levels the nested list is hidden; its previous adapter stays attached but is
            // not shown.
            if (model.levels.isNotEmpty()) {
                recyclerViewItemSolreDorAboutStatus.apply {
                    isVisible = true
                    itemAnimator = null
                    layoutManager = object : LinearLayoutManager(context){
                        override fun M(): Boolean {
                            return false
                        }
                    }
                    // Each bind sets a fresh adapter, replacing whatever the recycled holder
                    // showed before.
                    adapter = SolreDorLevelItemsAdapter(model.levels)
                }
            } else {
                recyclerViewItemSolreDorAboutStatus.isVisible = false
            }
            // The when is an expression, so it must cover every BonusLevel; a new level will not
            // compile until it gets an icon here.
            val icon = when (model.level) {
                BonusLevel.START    -> R.drawable.ic_level_start
                BonusLevel.COPPER   -> R.drawable.ic_level_copper
                BonusLevel.SILVER   -> R.drawable.ic_level_silver
                BonusLevel.GOLD     -> R.drawable.ic_level_gold
                BonusLevel.PLATINUM -> R.drawable.ic_level_platinum
            }
            levelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, icon))
        }
    }

    /**
     * Measures the item at its laid-out width with unbounded height. It sets the height to the
     * measured content height, so a recycled holder can also shrink.
     */
    private fun fitItemHeight(holder: SolreDorAboutStatusViewHolder) {
        // Uses the laid-out width, so it only gives a useful result once the item has a width,
        // which is why it runs posted.
        val wSpec = View.MeasureSpec.makeMeasureSpec(holder.itemView.width, View.MeasureSpec.EXACTLY)
        val hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        holder.itemView.measure(wSpec, hSpec)
        // Only writes layoutParams when the height differs, so an unchanged row triggers no
        // relayout; for example a 300px row with 240px of content becomes 240px.
        if (holder.itemView.measuredHeight != holder.itemView.height) {
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                height = holder.itemView.measuredHeight
            }
        }
    }

    override fun onBindViewHolder(holder: SolreDorAboutStatusViewHolder, position: Int) {
        // The post queues the measure for later, so it runs after bind below has filled the nested
        // list.
        holder.itemView.post{ fitItemHeight(holder)}
        holder.bind(levels[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = SolreDorAboutStatusViewHolder(
        ItemSolreDorAboutStatusBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * notifyDataSetChanged rebinds all rows, which also reruns the height fit for each.
     */
    fun setLevels(model: List<BonusLevelStatus>) {
        levels = model
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return levels.size
    }
}
