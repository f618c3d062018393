/*
 * Checks that the app's resource holder objects point at real resources by resolving each kind of
 * id under Robolectric. It then inflates one layout to confirm that it holds both text views its
 * binding looks up.
 */
package app.resources2

import android.view.LayoutInflater
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceHoldersTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun holdersResolveToResources() {
        val res = context.resources
        assertTrue(res.getString(StringRes.errorTitle).isNotBlank())
        // A string the code formats takes its arguments.
        assertTrue(res.getString(StringRes.GarlaVikPrice, "15 ₽").contains("15 ₽"))
        // Quantity 3 picks the plural form and also fills its format argument, so the text starts
        // with the digit and a space.
        assertTrue(res.getQuantityString(PluralsRes.items, 3, 3).startsWith("3 "))
        assertNotNull(context.getDrawable(DrawableIds.icClose))
        assertTrue(res.getColor(ColorRes.statusAvailable, null) != res.getColor(ColorRes.statusNotAvailable, null))
        // The view id's entry name must equal the holder member's own name.
        assertEquals("item_title_text", res.getResourceEntryName(ViewIds.item_title_text))
    }

    @Test
    fun layoutHoldsTheViewsItsBindingLooksUp() {
        val view = LayoutInflater.from(context).inflate(LayoutIds.two_text_image, null)
        assertNotNull(view.findViewById<TextView>(ViewIds.item_title_text))
        assertNotNull(view.findViewById<TextView>(ViewIds.item_subtitle_text))
    }
}
