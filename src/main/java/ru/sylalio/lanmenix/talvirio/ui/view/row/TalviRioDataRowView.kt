/*
 * Horizontal LinearLayout row showing a name and a value, first read from XML attributes and later
 * changeable through the public setters. The init block routes the attribute strings through the
 * same setters used at runtime.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import ru.sylalio.lanmenix.R.styleable as TalviRioDataCardAttrs
import app.resources2.ColorRes
import app.ui.getViewColor
import app.binding.TalviRioCaptionBinding

internal class TalviRioDataRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        TalviRioCaptionBinding.inflate(LayoutInflater.from(context), this)

    private fun setData(viewData: RowData) {
        setName(viewData.name)
        setValue(viewData.value)
    }

    /**
     * The color is looked up on each call, so the name takes whatever getViewColor returns at that
     * moment; the value text color is left unchanged.
     */
    fun refreshNameColor() {
        binding.titleView.setTextColor(getViewColor(ColorRes.nameTextColor))
    }

    /**
     * Unlike the other views, null here clears the text; null or blank text hides the view.
     */
    fun setName(text: String?) {
        binding.titleView.text = text
        binding.titleView.isVisible = !text.isNullOrBlank()
    }

    fun setValue(text: String?) {
        binding.subtitleView.text = text
        binding.subtitleView.isVisible = !text.isNullOrBlank()
    }

    /**
     * This block must stay below binding, since Kotlin runs property initializers and init blocks
     * in declaration order; placed above, setData would touch an uninitialized binding.
     */
    init {
        val styleable = TalviRioDataCardAttrs.TalviRioDataRowView
        context.obtainStyledAttributes(attrs, styleable, 0, 0).apply {
            setData(
                RowData(
                    getString(TalviRioDataCardAttrs.TalviRioDataRowView_name),
                    getString(TalviRioDataCardAttrs.TalviRioDataRowView_value),
                )
            )
            orientation = HORIZONTAL
            // recycle comes last because the typed array must not be read after it is returned.
            recycle()
        }
    }

    internal class RowData(
        val name: String?,
        val value: String?,
    )
}
