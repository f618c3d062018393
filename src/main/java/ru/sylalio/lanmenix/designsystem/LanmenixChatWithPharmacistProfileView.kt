package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds

/**
 * Requires a non-null AttributeSet, so it can be built from XML but not with only a Context.
 */
class LanmenixChatWithPharmacistProfileView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val icon: ImageView
    private val countText: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.chatWithPharmacistProfile, this, true)
        icon = view.findViewById(ViewIds.chatWithPharmacistIcon)
        countText = view.findViewById(ViewIds.chatWithPharmacistCount)
    }

    /**
     * Any count of zero or below shows the plain icon and hides the number; the text is still set,
     * so a negative count stays in the hidden view.
     */
    fun setCount(count: Int) {
        val isUnread = count > 0
        val startIcon = if (isUnread) {
            DrawableIds.chatWithPharmacistUnread
        } else {
            DrawableIds.chatWithPharmacist
        }
        icon.setImageResource(startIcon)
        countText.visibility = if (isUnread) {
            VISIBLE
        } else {
            GONE
        }
        countText.text = count.toString()
    }
}
