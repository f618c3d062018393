/*
 * Draws a rating as a row of five star images inflated into this LinearLayout. init gathers the
 * stars in order, and setRating fills the first stars up to the rating, empties the rest and sets
 * a spoken description for ratings 1 to 5.
 */
package ru.sylalio.lanmenix.designsystem.offer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds

class OfferRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : LinearLayout(context, attrs, defStyleAttrs) {

    /**
     * Holds five star views in display order once init has run; setRating casts each one to
     * ImageView.
     */
    private val stars = mutableListOf<View>()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true the layout's children join this view and inflate returns this
        // view, so the lookups below search the bar itself.
        val view =
            inflater.inflate(LayoutIds.offerRatingBar, this, true)

        stars.add(view.findViewById(ViewIds.ratingStar1))
        stars.add(view.findViewById(ViewIds.ratingStar2))
        stars.add(view.findViewById(ViewIds.ratingStar3))
        stars.add(view.findViewById(ViewIds.ratingStar4))
        stars.add(view.findViewById(ViewIds.ratingStar5))
    }

    fun setRating(rating: Int) {
        when {
            rating <= 0 -> {
                for (i in stars.indices) {
                    (stars[i] as ImageView).setImageResource(DrawableIds.ratingStarEmpty)
                }
            }

            // A rating of 3 fills stars 0 to 2 and empties 3 and 4, so a lower rating after a
            // higher one clears the extra stars.
            rating <= stars.size -> {
                for (i in 0 until rating) {
                    (stars[i] as ImageView).setImageResource(DrawableIds.ratingStarFilled)
                }
                for (i in rating until stars.size) {
                    (stars[i] as ImageView).setImageResource(DrawableIds.ratingStarEmpty)
                }
            }

            rating > stars.size -> {
                for (i in stars.indices) {
                    (stars[i] as ImageView).setImageResource(DrawableIds.ratingStarFilled)
                }
            }

            else -> {
                for (i in stars.indices) {
                    (stars[i] as ImageView).setImageResource(DrawableIds.ratingStarEmpty)
                }
            }
        }

        // Only 1 to 5 have a string; 0, negatives and values such as 7 (shown as five full stars)
        // get an empty description.
        contentDescription = when (rating) {
            1 -> context.getString(StringRes.ratingDescription1)
            2 -> context.getString(StringRes.ratingDescription2)
            3 -> context.getString(StringRes.ratingDescription3)
            4 -> context.getString(StringRes.ratingDescription4)
            5 -> context.getString(StringRes.ratingDescription5)
            else -> ""
        }
    }

    companion object
}
