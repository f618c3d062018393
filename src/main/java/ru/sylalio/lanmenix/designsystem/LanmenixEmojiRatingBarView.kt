package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.resources2.DrawableIds
import app.resources2.IndexCallback
import app.resources2.LayoutIds
import app.resources2.ViewIds

/**
 * Five emoji in a row; selecting index 2 fills emojis 0 to 2 and clears 3 and 4.
 */
class LanmenixEmojiRatingBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val starViews = mutableListOf<View>()
    /**
     * Stays -1 until the first click or highlightStars call, meaning nothing is selected.
     */
    var selectedIndex: Int = -1
        private set

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(LayoutIds.emojiRatingBar, this, true)
        starViews.add(view.findViewById<ImageView>(ViewIds.emojiRating1))
        starViews.add(view.findViewById<ImageView>(ViewIds.emojiRating2))
        starViews.add(view.findViewById<ImageView>(ViewIds.emojiRating3))
        starViews.add(view.findViewById<ImageView>(ViewIds.emojiRating4))
        starViews.add(view.findViewById<ImageView>(ViewIds.emojiRating5))
    }

    /**
     * Each setListener overload replaces every click listener, so only the last one set receives
     * clicks.
     */
    fun setListener(listener: IndexCallback) {
        starViews.forEachIndexed { index, it ->
            it.setOnClickListener {
                notifyStarClicked(index, listener)
            }
        }
    }

    fun setListener(action: (Int) -> Unit) {
        starViews.forEachIndexed { index, it ->
            it.setOnClickListener {
                notifyStarClickedCallback(index, action)
            }
        }
    }

    private fun notifyStarClicked(index: Int, listener: IndexCallback) {
        // Highlighting runs before the callback, so the listener already reads the new
        // selectedIndex.
        highlightStars(index)
        listener.onResult(index)
    }

    private fun notifyStarClickedCallback(index: Int, function: (Int) -> Unit) {
        highlightStars(index)
        function.invoke(index)
    }

    /**
     * Public so a saved rating can be shown without a callback; -1 clears all, and any index of 4
     * or more fills all five while selectedIndex keeps the raw value.
     */
    fun highlightStars(selectedIndex: Int) {
        starViews.forEachIndexed { i, view ->
            val imageView = view as ImageView
            if (i <= selectedIndex) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.emojiRatingSelected))
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.emojiRatingUnselected))
            }
        }
        this.selectedIndex = selectedIndex
    }
}
