package app.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "mdpi")
class ViewExtensionsTest {

    /** A tap just above a button two layouts deep, inside its expanded area, clicks that button. */
    @Test
    fun expandedTouchAreaOfANestedButtonClicksTheButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        val middle = FrameLayout(activity)
        val button = View(activity)
        var clicks = 0
        button.setOnClickListener { clicks++ }
        middle.addView(button, FrameLayout.LayoutParams(40, 40).apply { leftMargin = 10; topMargin = 10 })
        root.addView(middle, FrameLayout.LayoutParams(200, 200).apply { leftMargin = 100; topMargin = 100 })

        button.expandTouchArea(0f, 16f)
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()

        // The button spans 110..150 in the root; 96 is above the middle layout but within 16 dp of the button.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 130f, 96f, 0))
        }
        // The click itself is posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, clicks)
    }
}
