/*
 * Builds two survey rows in code, each a vertical LinearLayout from row with the question text
 * above the answer views. Both show the first question's text, falling back to the survey's own
 * text, and mark the saved answer from getUiRatingOrNull. The stars holder hands the scale and
 * chosen value to Rating; the thumbs holder tints the chosen thumb and reports clicks to both the
 * listener and onValueChanged.
 */
package edna.chatcenter.ui.visual.holders

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import callbacks.TriFunction
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.Survey
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.extensions.getUiRatingOrNull
import edna.chatcenter.ui.visual.widget.Rating

private fun row(parent: ViewGroup) = LinearLayout(parent.context).apply {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** A survey rated with stars: its question over the stars, the chosen ones selected. */
class RatingStarsViewHolder(
    parent: ViewGroup,
    private var listener: Rating.CallBackListener?,
) : BaseHolder(row(parent)) {
    /**
     * Views are added to itemView in declaration order, which puts the question above the answer.
     */
    private val question = TextView(parent.context).also { (itemView as ViewGroup).addView(it) }
    private val rating = Rating(parent.context).also { (itemView as ViewGroup).addView(it) }

    fun bind(survey: Survey, listener: Rating.CallBackListener?) {
        this.listener = listener
        val first = survey.questions?.firstOrNull()
        question.text = first?.text ?: survey.text
        rating.listener = listener
        // A survey without questions gets a scale of 0, and one without a saved answer gets 0
        // chosen.
        rating.setRating(first?.scale ?: 0, survey.getUiRatingOrNull() ?: 0)
    }
}

/** A simple survey answered with a thumb up (1) or down (0). */
class RatingThumbsViewHolder(
    parent: ViewGroup,
    private val onValueChanged: TriFunction<ChatItem, Int, Boolean, Unit>?,
) : BaseHolder(row(parent)) {
    private val question = TextView(parent.context).also { (itemView as ViewGroup).addView(it) }
    private val thumbs = LinearLayout(parent.context).also { (itemView as ViewGroup).addView(it) }
    /**
     * up and down must be built after thumbs, because thumb adds each view to it and property
     * initialisers run in order.
     */
    private val up = thumb(THUMB_UP)
    private val down = thumb(THUMB_DOWN)

    private fun thumb(sign: String) = TextView(itemView.context).apply {
        text = sign
        textSize = THUMB_SIZE_SP
        thumbs.addView(this)
    }

    /** [submit] goes with the chosen value to the callback (true: the choice is the answer). */
    fun bind(survey: Survey, listener: Rating.CallBackListener?, submit: Boolean) {
        val first = survey.questions?.firstOrNull()
        question.text = first?.text ?: survey.text
        val chosen = survey.getUiRatingOrNull()
        // With a saved rating of 1, only up gets the selected tint; with no rating, both stay
        // unselected.
        listOf(up to LIKE, down to DISLIKE).forEach { (view, value) ->
            view.setTextColor(ContextCompat.getColor(view.context, if (chosen == value) R.color.ecc_survey_selected_icon_tint else R.color.ecc_survey_unselected_icon_tint))
            // Click listeners are set again on each bind, so a recycled holder reports the survey
            // it now shows.
            view.setOnClickListener {
                listener?.onStarClick(value)
                onValueChanged?.invoke(survey, value, submit)
            }
        }
    }

    private companion object {
        const val LIKE = 1
        const val DISLIKE = 0
        const val THUMB_UP = "👍"
        const val THUMB_DOWN = "👎"
        const val THUMB_SIZE_SP = 32f
    }
}
