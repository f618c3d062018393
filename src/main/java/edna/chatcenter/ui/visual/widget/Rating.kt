package edna.chatcenter.ui.visual.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import edna.chatcenter.ui.R

/** A row of stars to rate with: [count] stars, the first [rating] of them selected; a tap on a star reports its number. */
class Rating @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface CallBackListener {
        fun onStarClick(ratingCount: Int)
    }

    var listener: CallBackListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Shows [count] stars with the first [rating] selected. */
    fun setRating(count: Int, rating: Int) {
        removeAllViews()
        for (star in 1..count) {
            addView(TextView(context).apply {
                text = STAR
                textSize = STAR_SIZE_SP
                setTextColor(ContextCompat.getColor(context, if (star <= rating) R.color.ecc_survey_selected_icon_tint else R.color.ecc_survey_unselected_icon_tint))
                contentDescription = star.toString()
                setOnClickListener { listener?.onStarClick(star) }
            })
        }
    }

    private companion object {
        const val STAR = "★"
        const val STAR_SIZE_SP = 32f
    }
}
