/*
 * Stacks one GroupingPropertyView per grouping in a vertical column, and every row shares the same
 * selection callback.
 */
package ru.sylalio.lanmenix.offer.view.groupings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import xl0.GroupingData

class OfferVariantChooserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        orientation = VERTICAL
    }

    fun setVariants(data: List<GroupingData>, onVariantSelected: (Int) -> Unit) {
        // Clears the old rows so a repeated call replaces them instead of appending. New row views
        // are created on every call.
        removeAllViews()
        data.forEach {
            addView(
                GroupingPropertyView(
                    context
                ).apply {
                    bind(data = it, onVariantSelected = onVariantSelected) // Pass the callback
                }
            )
        }
    }

}
