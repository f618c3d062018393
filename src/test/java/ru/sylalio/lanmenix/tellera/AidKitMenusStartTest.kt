package ru.sylalio.lanmenix.tellera

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.tellera.search.AddProductBottomSheet
import app.tellera.search.AddProductBottomSheet2
import app.tellera.search.BuyHistoryFragment
import app.tellera.search.OffersListFragment
import app.tellera.search.TelleraFilterSheet
import app.tellera.search.TelleraMainFragment
import app.tellera.search.TelleraSearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.*
import stubserver.*

/**
 * My aid kit's jobs from the app's start: a drug suggested by the product search (the kit's menu, "from the catalogue") opens the add-product sheet, which adds
 * it with a quantity, a best-before date and a new group; the kit lists it under its group, and a group's chip narrows the list; the kit's menu opens the add-product choice, whose "from your purchases" opens the
 * purchase history; the empty kit's "add from your purchases" button opens the filter sheet (the chain:
 * "the history button emits closeEvent (filters sheet)"); the empty kit's add button opens the product list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class AidKitMenusStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    /** Signed in, the profile's "aid kit" row opens the kit (empty unless [kit] holds groups). */
    private fun openKit(phone: String, kit: FirstAidKitEndpoints = FirstAidKitEndpoints(), test: (ActivityScenario<LanmenixComposeSingleActivity>, View) -> Unit) {
        val users = UserEndpoints()
        startApp(
            users, BonusEndpoints(), OfferEndpoints(listOf(NUROFEN)), CartEndpoints(), FavouriteEndpoints(), kit,
            SearchEndpoints(listOf(NUROFEN)), MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")),
            FeatureEndpoints(emptyMap()),
        )
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_APTECHKI_ENABLED.key, "true")
        }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, phone)
            val row = text(R.string.profile_first_aid_kit)
            compose.waitFor(row)
            compose.onNodeWithText(row).performScrollTo().performClick()
            compose.waitIdle { scenario.resumed<TelleraMainFragment>() != null }
            test(scenario, scenario.resumed<TelleraMainFragment>()!!.requireView())
        }
    }

    @Test
    fun aSuggestedDrugAddedByItsSheetIsListedInTheKit() = openKit("+79000000011", FirstAidKitEndpoints(mapOf("Home kit" to listOf("Plaster")))) { scenario, kit ->
        scenario.onActivity { kit.findViewById<View>(app.resources2.ViewIds.frameContainer).performClick() }
        compose.waitIdle { scenario.resumed<AddProductBottomSheet2>() != null }
        scenario.onActivity { scenario.resumed<AddProductBottomSheet2>()!!.requireView().tapText(text(R.string.health_add_from_catalogue)) }
        compose.waitIdle { scenario.resumed<TelleraSearchFragment>() != null }
        val search = scenario.resumed<TelleraSearchFragment>()!!.requireView()
        scenario.onActivity { views(search).filterIsInstance<EditText>().first().setText("Nuro") }
        val list = search.findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources2.ViewIds.itemsList)
        compose.waitIdle { (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.last().itemCount == 1 }
        scenario.onActivity {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.getChildAt(list.childCount - 1).performClick() // the offers come last, after the suggested words
        }
        // The drug's full card comes from the server; the sheet opens on it with its title filled.
        compose.waitIdle { scenario.resumed<AddProductBottomSheet>() != null }
        val sheet = scenario.resumed<AddProductBottomSheet>()!!.requireView()
        assertEquals(true, views(sheet).filterIsInstance<EditText>().any { it.text.toString() == "Nurofen" })
        // Quantity 2, best before December of next year (the date field's picker), a new group "Travel kit", "Add".
        val year = java.time.LocalDate.now().year + 1
        scenario.onActivity {
            sheet.findViewById<EditText>(R.id.comment_input).setText("2")
            val date = sheet.findViewById<View>(R.id.address_input)
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { date.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
            sheet.findViewById<NumberPicker>(R.id.month_picker).value = 12
            sheet.findViewById<NumberPicker>(R.id.year_picker).value = year
            sheet.tapText(text(R.string.aid_kit_action_save))
            sheet.tapText(text(R.string.aid_kit_create_group))
            sheet.findViewById<EditText>(R.id.first_name_input).setText("Travel kit")
            sheet.tapText(text(R.string.aid_kit_action_save))
        }
        val add = sheet.findViewById<Button>(R.id.save_button)
        compose.waitIdle { add.isEnabled && add.text == text(R.string.aid_kit_action_add) } // once the new group is chosen
        scenario.onActivity { add.performClick() }
        // Back in the kit, the drug is listed under its group with its quantity and best-before date, beside the plaster.
        val listed = compose.waitShown<TelleraMainFragment>(scenario, "Nurofen").requireView()
        val row = listed.findViewById<RecyclerView>(R.id.secondList).let { list -> (0 until list.childCount).map(list::getChildAt).first { it.shows("Nurofen") } }
        assertEquals(listOf(true, true, true), listOf("2 pcs", "Best before 12.$year", "In Travel kit").map(row::shows))
        // A group's chip narrows the list to that group; a second tap shows all again.
        scenario.onActivity { listed.tapText("Home kit 1") }
        compose.waitFrames(scenario) { listed.shows("Plaster") && !listed.shows("Nurofen") }
        scenario.onActivity { listed.tapText("Home kit 1") }
        compose.waitFrames(scenario) { listed.shows("Plaster") && listed.shows("Nurofen") }
    }

    @Test
    fun theMenuOpensThePurchaseHistory() = openKit("+79000000012") { scenario, kit ->
        scenario.onActivity { kit.findViewById<View>(app.resources2.ViewIds.frameContainer).performClick() }
        compose.waitIdle { scenario.resumed<AddProductBottomSheet2>() != null }
        val history = text(R.string.health_add_from_history)
        scenario.onActivity { scenario.resumed<AddProductBottomSheet2>()!!.requireView().tapText(history) }
        compose.waitIdle { scenario.resumed<BuyHistoryFragment>() != null }
    }

    @Test
    fun theHistoryButtonOpensTheFilterSheet() = openKit("+79000000013") { scenario, kit ->
        scenario.onActivity { kit.tapText(text(R.string.aid_kit_add_from_history)) }
        compose.waitIdle { scenario.resumed<TelleraFilterSheet>() != null }
    }

    @Test
    fun theEmptyKitsAddButtonOpensTheProductList() = openKit("+79000000014") { scenario, kit ->
        val add = kit.findViewById<View>(app.resources2.ViewIds.headerThirdText)
        compose.waitIdle { add.hasOnClickListeners() } // set once the kit has come back empty
        scenario.onActivity { add.performClick() }
        compose.waitIdle { scenario.resumed<OffersListFragment>() != null }
    }

    @Test
    fun theOpenKitStopsAskingTheServerForItsItems() = openKit("+79000000015") { _, _ ->
        val server = ru.sylalio.lanmenix.di.startedServer!!
        fun asked() = synchronized(server.log) { server.log.count { it == "GET api/v3/prinetia/prinetia" } }
        compose.waitIdle { asked() > 0 } // the kit's first load, late on a slow machine
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
        val settled = asked()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
        assertEquals(settled, asked())
    }

    /** On a low-density screen (density below 1) a kit item's row opens its sheet, which lists the item's group among its tags. */
    @Test
    @Config(qualifiers = "ldpi")
    fun aKitItemsSheetOpensOnALowDensityScreen() = openKit("+79000000016", FirstAidKitEndpoints(mapOf("Home kit" to listOf("Plaster")))) { scenario, _ ->
        openPlaster(scenario)
    }

    /** The kit's "Plaster" row tapped: its sheet, once it shows the item's group. */
    private fun openPlaster(scenario: ActivityScenario<LanmenixComposeSingleActivity>): View {
        val kit = compose.waitShown<TelleraMainFragment>(scenario, "Plaster").requireView()
        scenario.onActivity { kit.tapText("Plaster") }
        return compose.waitShown<AddProductBottomSheet>(scenario, "Home kit").requireView()
    }

    /**
     * A best-before month shorter than the date picker's hidden day (it starts on tomorrow's day, here as late in a
     * month: 31) is taken, on that month's last day.
     */
    @Test
    fun aBestBeforeMonthShorterThanThePickersDayIsTaken() = openKit("+79000000017", FirstAidKitEndpoints(mapOf("Home kit" to listOf("Plaster")))) { scenario, _ ->
        val sheet = openPlaster(scenario)
        val year = (1..4).map { java.time.LocalDate.now().year + it }.first { !java.time.Year.isLeap(it.toLong()) }
        scenario.onActivity {
            val date = sheet.findViewById<View>(R.id.address_input)
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { date.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
            sheet.findViewById<NumberPicker>(R.id.day_picker).value = 31
            sheet.findViewById<NumberPicker>(R.id.month_picker).value = 2
            sheet.findViewById<NumberPicker>(R.id.year_picker).value = year
            sheet.tapText(text(R.string.aid_kit_action_save))
        }
        compose.waitFrames(scenario) { sheet.shows("02.$year") }
    }

    private companion object {
        val NUROFEN = StubOffer(7, "4607", "Nurofen", 250.0)
    }
}
