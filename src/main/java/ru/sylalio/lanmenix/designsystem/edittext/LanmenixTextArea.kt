/*
 * A text-area variant of LanmenixTextField that reads the same LanmenixTextField attributes again
 * after its parent's constructor has already applied them. This second applyAttributes call
 * overrides the first. The only default that differs is the size type: it is M here instead of
 * M_LIGHT. As a result, an area without an explicit sizeType gets the M text appearance.
 */
package ru.sylalio.lanmenix.designsystem.edittext

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.ui.getViewColor

class LanmenixTextArea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LanmenixTextField(context, attrs, defStyleAttr) {

    init {
        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(attrs, ResourceIds.LanmenixTextField)
            typedArray.run {
                // Padding is read in pixels and divided by screen density, so 48px at density 3
                // gives 16f. applyAttributes passes that value through DimensionUtils.dpToPx
                // before it sets the padding.
                applyAttributes(
                    getString(ResourceIds.LanmenixTextField_text),
                    getString(ResourceIds.LanmenixTextField_hint),
                    getDimension(ResourceIds.LanmenixTextField_editTextHeight, 0f),
                    getBoolean(ResourceIds.LanmenixTextField_isExpandedHintEnabled, true),
                    getString(ResourceIds.LanmenixTextField_description),
                    getBoolean(ResourceIds.LanmenixTextField_enabled, true),
                    getBoolean(ResourceIds.LanmenixTextField_focusable, true),
                    getResourceId(ResourceIds.LanmenixTextField_fontFamily, 0),
                    getInt(ResourceIds.LanmenixTextField_lines, 0),
                    getInt(ResourceIds.LanmenixTextField_maxLines, 0),
                    getInt(ResourceIds.LanmenixTextField_maxLength, 0),
                    getDimension(ResourceIds.LanmenixTextField_paddingHorizontal, 0f) /
                        this@LanmenixTextArea.resources.displayMetrics.density,
                    getColor(
                        ResourceIds.LanmenixTextField_textColor,
                        this@LanmenixTextArea.getViewColor(ColorRes.textFieldTextColor)
                    ),
                    getBoolean(ResourceIds.LanmenixTextField_showButton, false),
                    getString(ResourceIds.LanmenixTextField_buttonTitle),
                    getInt(ResourceIds.LanmenixTextField_endIconType, TrailingIconType.CLEAR.ordinal),
                    getInt(ResourceIds.LanmenixTextField_sizeType, TextFieldSize.M.ordinal),
                    getInt(ResourceIds.LanmenixTextField_imeOptions, 6),
                    getInt(ResourceIds.LanmenixTextField_inputType, 1),
                    getBoolean(ResourceIds.LanmenixTextField_isScrollBarEnabled, false),
                    getInt(ResourceIds.LanmenixTextField_cursorDrawable, 0)
                )
            }
        } finally {
            // Recycled in finally so the attribute set is released even if reading or applying an
            // attribute throws.
            typedArray?.recycle()
        }
    }
}
