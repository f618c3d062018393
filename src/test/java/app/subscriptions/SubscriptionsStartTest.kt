package app.subscriptions

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.format.DateFormatUtils
import app.talvirio.viewmodel.TalviRioSettingsFragment
import java.time.LocalDate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import stubserver.*
import ru.sylalio.lanmenix.di.*
import talvirio.detail.TalviRioDetailFragment

/** Regular-order subscriptions from the app's start: the profile's "subscriptions" row lists them, a row opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SubscriptionsStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    /** Starts the app with one subscription of two positions of 120 ([periodValue] weeks apart, paid by the saved card [card] if any), signs in and opens the profile's "subscriptions" row. */
    private fun subscriptions(periodValue: Int, card: String? = null, body: ActivityScenario<LanmenixComposeSingleActivity>.(id: Int) -> Unit) {
        val users = UserEndpoints()
        val orders = RegularOrderEndpoints()
        startApp(
            users, orders, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        val positions = Json.parseToJsonElement("""[{"id":"7","picture":"","name":"Aspirin","price":120.0,"quantity":2}]""") as JsonArray
        val id = orders.subscribe("A-1", positions, periodType = 2, periodValue = periodValue, cardBindingId = card)
        val koin = GlobalContext.get()
        koin.get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_SUBSCRIPTION_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_ENABLED.key, "true")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_subscriptions)
            compose.waitFor(row)
            compose.onNodeWithText(row).performScrollTo().performClick()
            scenario.body(id)
        }
    }

    /** The subscription's title shows in the resumed [F] (as loaded from the server). */
    private inline fun <reified F : Fragment> ActivityScenario<LanmenixComposeSingleActivity>.waitTitle(id: Int) {
        compose.waitShown<F>(this, ApplicationProvider.getApplicationContext<Context>().getString(R.string.talvirio_title, id.toString()))
    }

    /** Scrolls [view] on screen and touches its middle as a finger does: a view laid out at height 0 is missed. */
    private fun ActivityScenario<LanmenixComposeSingleActivity>.touch(view: View) {
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2).also(view::getLocationInWindow)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val now = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            onActivity { it.window.decorView.dispatchTouchEvent(event) }
            event.recycle()
        }
    }

    @Test
    fun subscriptionsRowListsThemAndOpensOne() = subscriptions(periodValue = 1) { id ->
        // The list shows the subscription's price (two positions of 120) and the day it was made; its row opens the detail, which names it.
        val context = ApplicationProvider.getApplicationContext<Context>()
        compose.waitFrames(this) { resumed<TalviRioFragment>(context.getString(R.string.talvirio_delivery_date, DateFormatUtils.formatShortMonthYear(LocalDate.now()))) != null }
        val price = context.getString(R.string.talvirio_price, "240")
        compose.waitFrames(this) { resumed<TalviRioFragment>()?.requireView()?.tapText(price) == true }
        waitTitle<TalviRioDetailFragment>(id)
    }

    /**
     * A subscription without a schedule shows the "not complete" warning in its row, which opens its settings. Native
     * graphics: the settings' title (SpanUtils.buildTwoLineTitle) styles by its font's Typeface.getStyle(), which legacy
     * graphics answers with the font's weight (700) for a resource font, and StyleSpan then fails (a device answers 0..3).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun unscheduledSubscriptionsWarningOpensItsSettings() = subscriptions(periodValue = 0) { id ->
        compose.waitFrames(this) {
            resumed<TalviRioFragment>()?.requireView()?.let(::views)?.firstOrNull { it.javaClass.simpleName == "TalviRioWarningNotCompleteView" && it.isShown }?.performClick() == true
        }
        waitTitle<app.talvirio.viewmodel.TalviRioSettingsFragment>(id)
    }

    /** The detail's edit icon opens the settings: the period field, touched, takes a period, which saved shows on the detail (native graphics as above). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun settingsTakeATypedPeriod() = subscriptions(periodValue = 1, card = "card-1") { id ->
        val context = ApplicationProvider.getApplicationContext<Context>()
        compose.waitFrames(this) { resumed<TalviRioFragment>()?.requireView()?.tapText(context.getString(R.string.talvirio_price, "240")) == true }
        compose.waitFrames(this) {
            resumed<TalviRioDetailFragment>()?.requireView()?.findViewById<View>(R.id.talvirio_two_line_data_card_actionIcon)?.takeIf { it.isShown }?.performClick() == true
        }
        waitTitle<TalviRioSettingsFragment>(id)
        // The period field shows the subscription's period; a touch on it gives it the keyboard, and a new period is typed.
        lateinit var field: EditText
        compose.waitFrames(this) {
            field = resumed<TalviRioSettingsFragment>()?.requireView()?.findViewById<View>(resources.ResourceIds.detailsPeriodView)?.let(::views)
                ?.filterIsInstance<EditText>()?.singleOrNull() ?: return@waitFrames false
            field.isShown && field.text.toString() == "1"
        }
        touch(field)
        val keyboard = shadowOf(context.getSystemService(InputMethodManager::class.java))
        compose.waitFrames(this) { field.isFocused && keyboard.isSoftInputVisible }
        field.setText("2")
        touch(resumed<TalviRioSettingsFragment>()!!.requireView().findViewById(resources.ResourceIds.detailsDeleteButton))
        compose.waitFrames(this) { resumed<TalviRioDetailFragment>(context.getString(R.string.talvirio_detail_period_weeks, "2 ")) != null }
    }

    private companion object {
        const val PHONE = "+79000000003"
    }
}
