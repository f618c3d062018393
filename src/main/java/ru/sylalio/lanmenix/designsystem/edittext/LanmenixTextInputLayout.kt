/*
 * A TextInputLayout that, once attached, sets a 5 dp top padding if its top padding is zero and
 * keeps any nonzero value.
 */
package ru.sylalio.lanmenix.designsystem.edittext

import android.content.Context
import android.util.AttributeSet
import app.ui.DimensionUtils
import com.google.android.material.textfield.TextInputLayout

class LanmenixTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    private val defaultTopPadding = DimensionUtils.dpToPx(5f)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applied after super, on every attach.
        setPadding(
            paddingLeft,
            if (paddingTop == 0) defaultTopPadding else paddingTop,
            paddingRight,
            paddingBottom
        )
    }
}
