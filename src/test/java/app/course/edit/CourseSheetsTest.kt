/*
 * Shows the rule bottom sheet in a bare AppCompatActivity under Robolectric and drives it by
 * clicking views found in its tree. The main looper is drained after show and after the confirm
 * click, so the fragment transaction commits and the result gets delivered. all walks the sheet's
 * whole view tree; radios are matched by type and labels by text. The chosen rule comes back
 * through the fragment manager's result listener under CHOOSE_RULE_REQUEST, as an Int stored under
 * the "result" key.
 */
package app.course.edit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import course.model.CourseRule
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.fake

/** The course form's intake-rule sheet: it opens on the course's rule and hands back the one the user confirms. */
@RunWith(RobolectricTestRunner::class)
class CourseSheetsTest {

    /**
     * Built when the test instance is constructed but only moved to resumed inside the test;
     * tearDown takes it back down through pause, stop and destroy.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        stopKoin()
    }

    @Test
    fun ruleSheetReturnsTheConfirmedRule() {
        // The only Koin binding is a fake Logger.
        startKoin { modules(module { single<Logger> { fake() } }) }
        val activity = controller.create().start().resume().get()
        // Applies the app theme to the activity before the sheet inflates its views.
        activity.setTheme(R.style.appTheme)
        var chosen: Int? = null
        activity.supportFragmentManager.setFragmentResultListener("CHOOSE_RULE_REQUEST", activity) { _, bundle ->
            chosen = bundle.getInt("result")
        }
        val sheet = TallaVoMedicationRuleBottomSheet.newInstance(CourseRule.AFTER_EATING)
        sheet.show(activity.supportFragmentManager, "rule")
        // Runs the pending show transaction so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle()

        val views = all(sheet.requireView())
        val radios = views.filterIsInstance<RadioButton>()
        // The sheet opened on AFTER_EATING, so only the first of the four radios is checked.
        assertEquals(listOf(true, false, false, false), radios.map { it.isChecked })
        // Clicks the first view that is not a RadioButton and whose TextView text matches the
        // resource, so the row's label is tapped, not its radio.
        fun tap(text: Int) = views.first { it !is RadioButton && (it as? TextView)?.text == activity.getString(text) }.performClick()
        tap(R.string.checkout_form_before_eating)
        tap(R.string.health_course_choose)
        // The result is delivered only after this idle, so chosen stays null until then.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false, true, false, false), radios.map { it.isChecked })
        assertEquals(CourseRule.BEFORE_EATING.code(), chosen)
    }

    /**
     * Depth-first with each parent ahead of its children, so the list follows the layout's order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
}
