/*
 * Shows one grouping as a title plus a horizontal strip of variants. The title is a formatted
 * string, tinted from its first digit to the end, and the strip is a RecyclerView fed by one
 * VariantAdapter. The list is set up once in init, and bind can be called again to replace the
 * title, the items and the selection callback.
 */
package ru.sylalio.lanmenix.offer.view.groupings

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import be0.ColorResources
import be0.StringResources
import it0.DensityExtensions.dpFloat
import ll0.GroupingPropertyBinding
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import xl0.GroupingData
import xl0.VariantAdapter
import zh0.SpaceItemDecoration
import zh0.SpaceSize

class GroupingPropertyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * attachToRoot is true, so the inflated views become children of this layout, and binding
     * reaches them directly.
     */
    private val binding = GroupingPropertyBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter: VariantAdapter = VariantAdapter()

    init {
        binding.variants.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false, true)
            adapter = this@GroupingPropertyView.adapter
            // Adds a gap of 5 dp, converted to pixels, through SpaceItemDecoration.
            addItemDecoration(SpaceItemDecoration(SpaceSize(5f.dpFloat)))
        }
    }

    fun bind(data: GroupingData, onVariantSelected: (Int) -> Unit) {
        // The string resource takes two arguments, the grouping title and the number of variants,
        // so the count is inside the text.
        val titleText = context?.getString(StringResources.groupingsPropertyTitle, data.title, data.variants.size)

        // Highlight the text starting from the first digit (the variant count)
        binding.title.text = SpannableStringBuilder(titleText).apply {
            // The span starts at the first digit anywhere in the formatted text and runs to its
            // end. For a text such as "Size 4 options", "4 options" is tinted. A digit inside the
            // title itself would move the start earlier.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.textSecond)),
                titleText?.indexOfFirst { it.isDigit() } ?: length,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Each bind replaces the adapter's items and the callback it uses for selection.
        adapter.setItems(data.variants, onVariantSelected)
    }

    companion object
}
