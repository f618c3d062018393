/*
 * Feeds Android touch events into a MapGestureRecognizer and passes its tap, long-touch and drag
 * signals on to one TouchEventsObserver. Each signal subscription is kept as a closeable
 * connection. The connections are replaced whenever the observer changes, and close() closes them
 * together with the recognizer.
 */
package ru.alneria.sdk.map

import android.view.MotionEvent

/**
 *  Адаптер движка распознавания жестов, передающий касания в MapGestureRecognizer
 *  и пересылающий распознанные жесты в TouchEventsObserver.
 */
class DefaultMapGestureRecognitionEngineAdapter(private val recognizer: MapGestureRecognizer): MapGestureRecognitionEngineAdapter() {
    private var touchEventsObserver: TouchEventsObserver? = null
    /**
     * True from a drag-begin signal until drag-end or a reset. Only a connected handler sets it,
     * so it stays false while no observer is set.
     */
    private var processDragEvent = false
    private val connections = mutableListOf<AutoCloseable>()

    private fun clearConnections() {
        connections.forEach {
            it.close()
        }
        connections.clear()
    }

    override fun close() {
        clearConnections()
        recognizer.close()
    }

    override fun gestureManager(): GestureManager? = recognizer.gestureManager

    override fun onDevicePpiChanged(devicePpi: DevicePpi) {
        recognizer.onDevicePpiChanged(devicePpi)
    }

    override fun processMotionEvent(event: MotionEvent): Boolean {
        // On cancel, no points are fed. The recognizer is only reset and false is returned.
        if (event.action == MotionEvent.ACTION_CANCEL) {
            recognizer.cancel()
            return false
        }
        // Every pointer's id, state ordinal and coordinates are added before one processing call
        // stamped with the event time.
        for (index in 0 until event.pointerCount) {
            recognizer.addTouchPoint(event.getPointerId(index), event.getTouchPointState(index).ordinal, event.getX(index), event.getY(index))
        }
        return recognizer.processTouchEvent(event.eventTime)
    }

    override fun resetRecognitionState() {
        // The recognizer is cancelled only in the middle of a drag.
        if (processDragEvent) {
            recognizer.cancel()
            processDragEvent = false
        }
    }

    override fun setTouchEventsObserver(touchEventsObserver: TouchEventsObserver?) {
        // Closing the old connections first stops a replaced observer from still getting gestures.
        // A null argument only detaches.
        clearConnections()

        if (touchEventsObserver != null)
        {
            connections.addAll(
                listOf(
                    recognizer.getTap().connect { touchEventsObserver.onTap(it) },
                    recognizer.getLongTouch().connect { touchEventsObserver.onLongTouch(it) },
                    recognizer.getDragBegin().connect {
                        processDragEvent = true
                        touchEventsObserver.onDragBegin(it)
                    },
                    recognizer.getDragMove().connect { touchEventsObserver.onDragMove(it) },
                    recognizer.getDragEnd().connect {
                        processDragEvent = false
                        touchEventsObserver.onDragEnd()
                    },
                )
            )
        }

        this.touchEventsObserver = touchEventsObserver
    }
}
