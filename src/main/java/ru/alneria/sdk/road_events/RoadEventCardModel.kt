/*
 * Turns a RoadEvent into values ready for display: optional strings, a stateful photo channel,
 * action button models, and channels that report when an action or a removal has completed. The
 * photo is loaded in a MainScope coroutine for each size that arrives on photoSize, and a newer
 * size cancels the load still running. The owner must call close, which cancels the scope and
 * closes the remover or actions and the photoSize subscription.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.alneria.sdk.Channel
import ru.alneria.sdk.Logger
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.MutableStatefulChannel
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.StatefulChannel

internal class RoadEventCardModel(
    event: RoadEvent,
    photoSize: StatefulChannel<ScreenSize>,
    context: Context
) : AutoCloseable {
    val name = event.name
    /**
     * An empty description becomes null so the card treats it the same as a missing one.
     */
    val description = event.description.takeIf { it.isNotEmpty() }
    val lanes = toUiString(event.lanes, context)
    val schedule = event.schedule?.let { toUiString(it, context) }
    val creationTime = event.timestamp?.let { toUiString(it, context) }
    /**
     * An empty author string becomes null, so it is dropped from the timestamp and author line.
     */
    val author = toUiString(event.author).takeIf { it.isNotEmpty() }

    private val _photoChannel = MutableStatefulChannel<Bitmap?>(null)
    val photoChannel = _photoChannel as StatefulChannel<Bitmap?>
    private val _actionCompletedChannel = MutableChannel<Pair<RoadEventAction, ActionResult>>()
    val actionCompletedChannel = _actionCompletedChannel as Channel<Pair<RoadEventAction, ActionResult>>
    private val _removeCompletedChannel = MutableChannel<ActionResult>()
    val removeCompletedChannel = _removeCompletedChannel as Channel<ActionResult>

    private val closeables = mutableListOf<AutoCloseable>()
    private val coroutineScope = MainScope()
    private var photoLoadingJob: Job? = null

    /**
     * When the event has a remover, only a single remove button is offered and availableActions is
     * ignored; otherwise there is one button per available action. Every source object is kept in
     * closeables.
     */
    val actions: List<RoadEventActionButtonModel> = run {
        event.remover?.let { removeRoadEventAction ->
            closeables.add(removeRoadEventAction)
            listOf(
                RemoveRoadEventActionButtonModel(context, removeRoadEventAction, coroutineScope, _removeCompletedChannel)
            )
        } ?:
        event.availableActions.map { action ->
            closeables.add(action)
            RoadEventActionButtonModelImpl(action, coroutineScope, _actionCompletedChannel)
        }
    }

    init {
        // Each size published on photoSize starts a new photo load for that size.
        closeables.add(photoSize.connect { loadPhoto(event, it) })
    }

    private fun loadPhoto(event: RoadEvent, size: ScreenSize) {
        // Stops the earlier load so that a result for an older size cannot overwrite the bitmap
        // for the newer one.
        photoLoadingJob?.cancel()
        photoLoadingJob = coroutineScope.launch {
            try {
                // When there is no preview URL the coroutine ends and the current bitmap stays
                // unchanged.
                val previewUrl = getPreviewUrl(event, size) ?: return@launch
                _photoChannel.value = loadBitmap(previewUrl)
            } catch (t: Throwable) {
                // A failed load is only logged, and the photo channel keeps its previous value.
                Logger.w("Failed to load RoadEvent photo:", t)
            }
        }
    }

    override fun close() {
        // The scope is cancelled first so that photo loads and action coroutines stop before the
        // objects they use are closed.
        coroutineScope.cancel()
        closeables.forEach { it.close() }
        closeables.clear()
    }
}
