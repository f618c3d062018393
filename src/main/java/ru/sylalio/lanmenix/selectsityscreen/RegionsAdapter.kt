/*
 * Shows regions as padded TextViews built in code. submit replaces the list and select stores a
 * region's id; both redraw every row. A tap only reports the id to the listener, so the screen
 * decides whether to call select.
 */
package ru.sylalio.lanmenix.selectsityscreen

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.sylalio.lanmenix.core.model.nativeclasses.region.RegionShort

/** The city rows: a region's name; a tap picks it; the chosen or selected region is in bold. */
class RegionsAdapter(
    private val listener: CityAdapter.CityAdapterListener,
) : RecyclerView.Adapter<RegionsAdapter.Holder>() {

    private var regions: List<RegionShort> = emptyList()
    private var selectedId: Int? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun submit(regions: List<RegionShort>, query: String) {
        this.regions = regions
        notifyDataSetChanged()
    }

    fun select(region: RegionShort) {
        selectedId = region.id
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = regions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(parent.context)
        // 16 dp in pixels, truncated: with density 2.0 this is 32 px, with 1.5 it is 24.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val region = regions[position]
        holder.text.text = region.name
        // isChosen counts only until select is first called. For example, with selectedId 5, only
        // region 5 is bold even if another region isChosen.
        val bold = region.id == selectedId || (selectedId == null && region.isChosen)
        holder.text.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
        holder.text.setOnClickListener { listener.onRegionSelected(region.id) }
    }
}
