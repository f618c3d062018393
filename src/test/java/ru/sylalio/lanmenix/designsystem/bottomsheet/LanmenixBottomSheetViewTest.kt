/*
 * Checks LanmenixBottomSheetView: setTitle writes the same text into both the title and the
 * in-image title. The text button and the right button exclude each other, so making one visible
 * hides the other. A plain Application is configured, so the app's own application class is not
 * started.
 */
package ru.sylalio.lanmenix.designsystem.bottomsheet

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.resources2.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanmenixBottomSheetViewTest {
    @Test
    fun sheetShowsItsTitleAndOneEndButton() {
        // Wraps the application context in an AppCompat light theme before the sheet is built.
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Application>(),
            androidx.appcompat.R.style.Theme_AppCompat_Light,
        )
        val sheet = LanmenixBottomSheetView(context)
        sheet.setTitle("Аптека")
        assertEquals("Аптека", sheet.findViewById<TextView>(ViewIds.title)!!.text.toString())
        assertEquals("Аптека", sheet.findViewById<TextView>(ViewIds.titleInImage)!!.text.toString())

        // Both views are fetched once, and their visibility is read again after each setter call.
        val text = sheet.findViewById<View>(ViewIds.textViewButton)!!
        val right = sheet.findViewById<View>(ViewIds.rightButton)!!
        sheet.setTextButtonVisible(true)
        assertEquals(View.VISIBLE to View.GONE, text.visibility to right.visibility)
        sheet.setRightButtonVisible(true)
        // Showing the right button after the text button hides the text button again.
        assertEquals(View.GONE to View.VISIBLE, text.visibility to right.visibility)
    }
}
