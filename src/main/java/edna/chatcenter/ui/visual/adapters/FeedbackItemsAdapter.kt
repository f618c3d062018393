/*
 * Shows survey items in a RecyclerView, choosing a thumbs, stars or buttons row for each item and
 * forwarding the user's answer to the onValueChanged callback given at construction. submit
 * replaces the whole backing list and refreshes every row. It defers that refresh when the
 * attached list is mid-layout, which is why the attached view is tracked between the attach and
 * detach callbacks. Thumbs and buttons holders receive the callback directly, while star rows get
 * it through a listener created on each bind.
 */
package edna.chatcenter.ui.visual.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.TriFunction
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtons
import edna.chatcenter.ui.visual.holders.RatingStarsViewHolder
import edna.chatcenter.ui.visual.holders.RatingThumbsViewHolder
import edna.chatcenter.ui.visual.holders.SurveyButtonsHolder
import edna.chatcenter.ui.visual.widget.Rating

/**@suppress*/
class FeedbackItemsAdapter(
    private val onValueChanged: TriFunction<ChatItem, Int, Boolean, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only while attached; submit reads it to avoid notifying during a layout pass, which
     * RecyclerView rejects with an exception.
     */
    private var attachedRecyclerView: RecyclerView? = null
    private val items: MutableList<ChatItem> = mutableListOf()


    private fun getSurvey(position: Int): Survey {
        return items[position] as Survey
    }

    override fun getItemCount() = items.size

    /**
     * Returns the live mutable list, not a copy, so outside edits change what the adapter shows
     * without any notify.
     */
    fun getItems() = items

    /**
     * A survey shows as thumbs only when its first question is simple with scale 2; for example,
     * simple with scale 5 gives stars. A missing question list or first question also gives stars,
     * because the scale falls back to 0.
     */
    override fun getItemViewType(position: Int) = when (val item = items[position]) {
        is Survey -> {
            val firstQuestion = item.questions?.firstOrNull()
            val scale = firstQuestion?.scale ?: 0
            if (firstQuestion?.simple == true && scale == 2) {
                TYPE_THUMBS
            } else {
                TYPE_STARS
            }
        }

        is SurveyButtons -> TYPE_BUTTONS
        else -> TYPE_UNSUPPORTED
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submit(list: List<ChatItem>) {
        items.clear()
        items.addAll(list)
        // With no attached view, the elvis branch notifies directly; when attached and computing
        // layout, the refresh is posted so it runs after the current pass.
        attachedRecyclerView?.run {
            if (isComputingLayout) {
                post(t@{
                    notifyDataSetChanged()
                })
            } else {
                notifyDataSetChanged()
            }
        } ?: notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Stars rows get null here instead of onValueChanged; their clicks are wired on each
            // bind in onBindViewHolder.
            TYPE_THUMBS -> RatingThumbsViewHolder(parent, onValueChanged)
            TYPE_BUTTONS -> SurveyButtonsHolder(parent, onValueChanged)
            TYPE_STARS -> RatingStarsViewHolder(parent, null)
            else -> {
                // Default type
                object : RecyclerView.ViewHolder(
                    layoutInflater.inflate(
                        android.R.layout.simple_list_item_1,
                        parent,
                        false
                    )
                ) {}
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedRecyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the buttons branch uses this holder position; the other branches index with the
        // position parameter.
        val surveyPosition = holder.bindingAdapterPosition
        when (holder) {
            is RatingThumbsViewHolder -> holder.bind(getSurvey(position), null, true)

            is RatingStarsViewHolder -> {
                val survey = getSurvey(position)
                // A new listener is made on each bind and captures this survey, so a star click
                // reports the survey, the star count and false as the third argument.
                holder.bind(survey, object :
                    Rating.CallBackListener {

                    override fun onStarClick(ratingCount: Int) {
                        onValueChanged.invoke(survey, ratingCount, false)
                    }
                })
            }

            is SurveyButtonsHolder -> holder.bind(items[surveyPosition] as SurveyButtons)
        }
    }

    private companion object {
        /**
         * The unsupported type falls back to a plain platform text row, which onBindViewHolder
         * leaves unbound.
         */
        const val TYPE_UNSUPPORTED = 0
        const val TYPE_THUMBS = 1
        const val TYPE_STARS = 2
        const val TYPE_BUTTONS = 3
    }
}
