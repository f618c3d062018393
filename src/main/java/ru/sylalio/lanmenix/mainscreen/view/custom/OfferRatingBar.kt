/*
 * Renders an integer rating as five star images inflated from a layout and gives the bar a
 * matching spoken description. setRating is the only entry point and rewrites every star on each
 * call, so no earlier state carries over.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import design.StringRes
import screen.R

class OfferRatingBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttrs: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttrs) {

    private val stars = mutableListOf<ImageView>()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.rating_bar, this, true)

        stars.add(view.findViewById(R.id.star_1))
        stars.add(view.findViewById(R.id.star_2))
        stars.add(view.findViewById(R.id.star_3))
        stars.add(view.findViewById(R.id.star_4))
        stars.add(view.findViewById(R.id.star_5))
    }

    fun setRating(rating: Int) {
        // Out-of-range input is clamped: a rating at or below 0 empties every star and one above
        // five fills every star. For 3, stars 0 to 2 are filled and stars 3 to 4 are emptied.
        when {
            rating <= 0 -> stars.forEach { it.setImageResource(R.drawable.ic_star_empty) }
            rating <= stars.size -> {
                for (i in 0 until rating) {
                    stars[i].setImageResource(R.drawable.ic_star_filled)
                }
                for (i in rating until stars.size) {
                    stars[i].setImageResource(R.drawable.ic_star_empty)
                }
            }
            else -> stars.forEach { it.setImageResource(R.drawable.ic_star_filled) }
        }

        // Only ratings 1 to 5 get a description; any other rating clears it, including clamped
        // ones such as 7.
        contentDescription = when (rating) {
            5 -> context.getString(StringRes.rating_5_stars)
            4 -> context.getString(StringRes.rating_4_stars)
            3 -> context.getString(StringRes.rating_3_stars)
            2 -> context.getString(StringRes.rating_2_stars)
            1 -> context.getString(StringRes.rating_1_star)
            else -> ""
        }
    }
}
