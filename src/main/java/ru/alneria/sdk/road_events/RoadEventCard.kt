/*
 * A FrameLayout card that shows one road event: its text fields, a photo, and a row of action
 * buttons, all built from a RoadEventCardModel created for that event. The card is bound to the
 * event only while attached to a window. Assigning event while attached rebinds at once,
 * onAttachedToWindow binds, and onDetachedFromWindow releases everything. The model, its channel
 * subscriptions and the photo layout listener are kept in closeables, and all of them are closed
 * before each rebind. The photo view's measured size is published through photoSize, which the
 * model watches to load a photo of matching size.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.R
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.platform.DirectUiThreadExecutor
import ru.alneria.sdk.ui.setTextAndVisibility

/**
 * Карточка события на дороге, отображающая [event].
 *
 * Можно также указать обработчики выполнения действий [onActionCompleted] и удаления события
 * [onRemoveCompleted].
 *
 * @property event Отображаемое событие.
 * @property onActionCompleted Обработчик выполнения действия.
 * @property onRemoveCompleted Обработчик удаления события.
 */
class RoadEventCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    var event: RoadEvent? = null
        set(value) {
            // Assigning an equal event does nothing, so the card is not rebuilt and the photo is
            // not reloaded.
            if (field == value) {
                return
            }
            field = value
            // While detached the event is only stored; onAttachedToWindow binds it later, so no
            // subscriptions are opened that a detach would never close.
            if (isAttachedToWindow) {
                attachToEvent(value)
            }
        }

    /**
     * Both handlers are read when the model emits, not when binding, so replacing them later takes
     * effect without a rebind.
     */
    var onActionCompleted: ((action: RoadEventAction, result: ActionResult) -> Unit)? = null
    var onRemoveCompleted: ((result: ActionResult) -> Unit)? = null

    private val nameView: TextView
    private val descriptionView: TextView
    private val lanesView: TextView
    private val scheduleView: TextView
    private val timestampAndUserView: TextView
    private val photoView: ImageView
    private val actionsView: ViewGroup

    /**
     * Lives as long as the view, across rebinds, so each new model starts from the last measured
     * photo size rather than the default ScreenSize().
     */
    private val photoSize = MutableStatefulChannel(ScreenSize())
    /**
     * Holds everything opened by the current binding; it is emptied on every rebind and on detach.
     */
    private val closeables = mutableListOf<AutoCloseable>()

    init {
        inflate(context, R.layout.dgis_road_event_card, this)
        nameView = findViewById(R.id.dgisRoadEventCardName)
        descriptionView = findViewById(R.id.dgisRoadEventCardDescription)
        lanesView = findViewById(R.id.dgisRoadEventCardLanes)
        scheduleView = findViewById(R.id.dgisRoadEventCardSchedule)
        timestampAndUserView = findViewById(R.id.dgisRoadEventCardTimestampAndUser)
        photoView = findViewById(R.id.dgisRoadEventPhoto)
        actionsView = findViewById(R.id.dgisRoadEventCardActions)
    }

    private fun attachToEvent(event: RoadEvent?) {
        // Closes the previous model and its subscriptions first, so that callbacks and photo loads
        // for the old event stop before the new one is shown.
        closeables.forEach { it.close() }
        closeables.clear()
        actionsView.removeAllViews()
        actionsView.isGone = true

        // A null event clears every text view and the photo, and returns with nothing added to
        // closeables.
        if (event == null) {
            nameView.setTextAndVisibility(null)
            descriptionView.setTextAndVisibility(null)
            lanesView.setTextAndVisibility(null)
            scheduleView.setTextAndVisibility(null)
            timestampAndUserView.setTextAndVisibility(null)
            photoView.setImageBitmap(null)
            return
        }

        // Registered in closeables so the model is closed on the next rebind or on detach.
        val cardModel = RoadEventCardModel(event, photoSize, context).also {
            closeables.add(it)
        }

        nameView.setTextAndVisibility(cardModel.name)
        descriptionView.setTextAndVisibility(cardModel.description)
        lanesView.setTextAndVisibility(cardModel.lanes)
        scheduleView.setTextAndVisibility(cardModel.schedule)
        // Empty parts are dropped and the rest joined with ", ", so a creation time "10:00" with
        // no author shows "10:00", and with an author shows "10:00, author".
        timestampAndUserView.setTextAndVisibility(
            listOfNotNull(
                cardModel.creationTime,
                cardModel.author
            ).joinToString())
        // Photo updates are delivered through DirectUiThreadExecutor because setImageBitmap
        // touches the view and must run on the UI thread.
        closeables += cardModel.photoChannel.connect(DirectUiThreadExecutor) { photoView.setImageBitmap(it) }
        closeables += cardModel.actionCompletedChannel.connect { (action, result) ->
            onActionCompleted?.invoke(action, result)
        }
        closeables += cardModel.removeCompletedChannel.connect { result ->
            onRemoveCompleted?.invoke(result)
        }
        // Each button gets weight 1 so the buttons split the row equally; the row stays hidden
        // when there are no actions.
        if (cardModel.actions.isNotEmpty()) {
            cardModel.actions.forEach { actionButtonModel ->
                val actionButton = RoadEventActionButton(actionButtonModel, context)
                actionsView.addView(
                    actionButton,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1f
                    )
                )
            }
            actionsView.isVisible = true
        }
        // Every layout pass of the photo view publishes its size, for example left 0, right 300,
        // top 0, bottom 200 gives ScreenSize(300, 200), which triggers a photo load for that size.
        val layoutListener = View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            photoSize.value = ScreenSize(right - left, bottom - top)
        }
        photoView.addOnLayoutChangeListener(layoutListener)
        // The listener removal is wrapped as an AutoCloseable so it is undone together with the
        // rest of the binding.
        closeables += AutoCloseable { photoView.removeOnLayoutChangeListener(layoutListener) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachToEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The event field is kept, so reattaching the card binds the same event again.
        closeables.forEach { it.close() }
        closeables.clear()
    }
}
