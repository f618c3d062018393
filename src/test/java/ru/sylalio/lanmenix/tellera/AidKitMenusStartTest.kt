package ru.sylalio.lanmenix.tellera

import android.os.Looper
import android.view.View
import android.widget.EditText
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
 * My aid kit's jobs from the app's start: a drug suggested by the kit's product search opens the add-product sheet; the kit's menu opens the add-product choice, whose "from your purchases" opens the
 * purchase history; the empty kit's "add from your purchases" button opens the filter sheet (the first commit's chain:
 * "the history button emits closeEvent (filters sheet)"); the empty kit's add button opens the product list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class AidKitMenusStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    /** Signed in, the profile's "aid kit" row opens the (empty) kit. */
    private fun openKit(phone: String, test: (ActivityScenario<LanmenixComposeSingleActivity>, View) -> Unit) {
        val users = UserEndpoints()
        startApp(
            users, BonusEndpoints(), OfferEndpoints(listOf(NUROFEN)), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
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
    fun aSuggestedDrugOpensTheAddProductSheetWithItsName() = openKit("+79000000011") { scenario, kit ->
        scenario.onActivity { kit.tapText(text(R.string.aid_kit_add_from_catalogue)) }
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
        assertEquals(true, scenario.resumed<AddProductBottomSheet>()!!.requireView().let(::views).filterIsInstance<EditText>().any { it.text.toString() == "Nurofen" })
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

    private companion object {
        val NUROFEN = StubOffer(7, "4607", "Nurofen", 250.0)
    }
}
