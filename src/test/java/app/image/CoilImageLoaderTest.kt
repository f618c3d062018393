/*
 * Loads a PNG from the source tree into an ImageView hosted by a Robolectric activity, then drains
 * the main looper until the view holds a drawable and checks that it is a BitmapDrawable.
 */
package app.image

import android.app.Activity
import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoilImageLoaderTest {

    @Test
    fun loadsLocalFileIntoView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The view is made the activity's content, so it is in the activity's view hierarchy while
        // the load runs.
        val view = ImageView(activity)
        activity.setContentView(view)
        // The file path is relative, so it resolves against the test process's working directory.
        CoilImageLoader(activity).load(File("src/main/res/drawable/image_placeholder.png"), view) { noCrossFade() }

        // The load completes asynchronously. The loop idles the main looper every 20 ms until a
        // drawable appears or 10 seconds pass. On timeout the drawable is still null and the
        // assertion fails.
        val end = System.currentTimeMillis() + 10_000
        while (view.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(view.drawable is BitmapDrawable)
    }
}
