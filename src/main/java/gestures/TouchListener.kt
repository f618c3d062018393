package gestures

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * A touch listener for swipe-away views (the in-app message popup): a fling in any direction is
 * the dismiss gesture.
 */
abstract class TouchListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            onDismissGesture()
            return true
        }
    })

    abstract fun onDismissGesture()

    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
