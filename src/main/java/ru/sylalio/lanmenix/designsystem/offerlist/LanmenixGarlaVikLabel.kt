/*
 * Label for offer lists that sets its own look once at construction: 6 dp side padding, no
 * vertical padding, white text centred vertically. Callers only supply the text.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.ui.DimensionUtils

class LanmenixGarlaVikLabel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    init {
        // Converted from dp at creation, so the padding scales with screen density.
        setPadding(
            DimensionUtils.dpToPx(6f),
            DimensionUtils.dpToPx(0f),
            DimensionUtils.dpToPx(6f),
            DimensionUtils.dpToPx(0f)
        )

        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER_VERTICAL
    }


    companion object



}
