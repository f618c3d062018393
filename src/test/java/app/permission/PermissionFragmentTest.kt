/*
 * Shows PermissionFragment from a bare AppCompatActivity, with only PermissionViewModel bound in
 * Koin, and collects every text in the dialog's view tree. With the group permission already
 * granted, the sheet is expected to open on the notifications step with its title and description.
 * texts walks the views depth-first, taking TextView texts and descending into ViewGroups.
 */
package app.permission

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import ru.sylalio.lanmenix.R

/** The pill box's permission sheet opens on the first missing permission that its state machine picks. */
@RunWith(RobolectricTestRunner::class)
class PermissionFragmentTest {

    @After
    fun tearDown() {
        // Stops the Koin context this test started, so the next startKoin does not meet a running
        // one.
        stopKoin()
    }

    @Test
    fun opensOnTheNotificationsStep() {
        startKoin { modules(module { viewModel { PermissionViewModel() } }) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().resume().get()
        // The app theme is set before the fragment is shown, so the dialog inflates with it.
        activity.setTheme(R.style.appTheme)
        PermissionFragment.newInstance(PermissionData(groupGranted = true))
            .show(activity.supportFragmentManager, "permission")
        // show() only schedules the fragment transaction. Idling the main looper commits it and
        // creates the dialog.
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("permission") as PermissionFragment
        val texts = texts(sheet.dialog!!.window!!.decorView)
        // texts.toString() is the failure message, so a failing run prints every text that was
        // found.
        assertTrue(texts.toString(), activity.getString(R.string.permissionNotificationsTitle) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.permissionNotificationsDescription) in texts)
    }

    /**
     * Buttons are TextViews, so their labels are collected too. Any other leaf view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
