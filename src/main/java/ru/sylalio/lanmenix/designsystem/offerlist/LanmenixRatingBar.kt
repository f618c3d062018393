/*
 * Shows an integer rating as a row of five star images and gives it a spoken description for
 * accessibility. The constructor inflates the star layout into this view and collects the five
 * star views in left-to-right order. setRating then fills the first N stars and empties the rest,
 * with N held to the range 0 to 5.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.resources2.DrawableIds as Drawables
import app.resources2.LayoutIds as Layouts
import app.resources2.StringRes as Strings
import app.resources2.ViewIds

class LanmenixRatingBar @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    LinearLayout(context, attr) {

    /**
     * Holds the star views in display order. setRating indexes this list and casts each entry to
     * ImageView, so any id that resolves to another view type would throw ClassCastException.
     */
    private val stars = ArrayList<View>()

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot set to true, the inflated views become children of this LinearLayout,
        // and the returned view is this root.
        val layout: View = inflater.inflate(Layouts.v_custom_rating_bar, this, true)
        stars.add(layout.findViewById<View>(ViewIds.iv_star_first))
        stars.add(layout.findViewById<View>(ViewIds.iv_star_second))
        stars.add(layout.findViewById<View>(ViewIds.iv_star_third))
        stars.add(layout.findViewById<View>(ViewIds.iv_star_fourth))
        stars.add(layout.findViewById<View>(ViewIds.iv_star_fifth))
    }

    /**
     * For example, a rating of 3 fills stars 0 to 2 and empties stars 3 and 4. A rating of 7 fills
     * all five stars but leaves the description empty, because only 1 to 5 have strings. A rating
     * of -2 empties every star.
     */
    fun setRating(rating: Int) {
        when {
            rating <= 0 -> for (item in 0 until stars.size) {
                (stars[item] as ImageView).setImageResource(Drawables.ic_empty_star)
            }
            rating <= stars.size -> {
                for (item in 0 until rating) {
                    (stars[item] as ImageView).setImageResource(Drawables.ic_filled_star)
                }
                for (item in rating until stars.size) {
                    (stars[item] as ImageView).setImageResource(Drawables.ic_empty_star)
                }
            }
            rating > stars.size -> for (item in 0 until stars.size) {
                (stars[item] as ImageView).setImageResource(Drawables.ic_filled_star)
            }
            else -> for (item in 0 until stars.size) {
                (stars[item] as ImageView).setImageResource(Drawables.ic_empty_star)
            }
        }
        // Any rating outside 1 to 5, including 0, gets an empty description.
        contentDescription = when (rating) {
            1 -> context.getString(Strings.talkback_offer_rating_one_star)
            2 -> context.getString(Strings.talkback_offer_rating_two_stars)
            3 -> context.getString(Strings.talkback_offer_rating_three_stars)
            4 -> context.getString(Strings.talkback_offer_rating_four_stars)
            5 -> context.getString(Strings.talkback_offer_rating_five_stars)
            else -> ""
        }
    }

    companion object
}
