package ru.sylalio.lanmenix.tellera

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import app.tellera.search.TelleraMainFragment
import app.tellera.search.TelleraSearchFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** My aid kit from the app's start: the profile's "aid kit" row opens the kit, its "add from the catalogue" the product search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class AidKitStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified F : Fragment> ActivityScenario<LanmenixComposeSingleActivity>.resumed(): F? {
        var found: F? = null
        onActivity { activity ->
            found = (activity as FragmentActivity).supportFragmentManager.all().filterIsInstance<F>()
                .firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
        }
        return found
    }

    @Test
    fun aidKitRowOpensTheKitAndItsSearch() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints()
        val kit = FirstAidKitEndpoints()
        val server = StubServer(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), kit, SearchEndpoints(listOf(StubOffer(7, "4607", "Nurofen", 250.0))),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        val koin = GlobalContext.get()
        pointStartClientAt(server.baseUrl)
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        koin.get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_APTECHKI_ENABLED.key, "true")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, PHONE)
            val row = context.getString(R.string.profile_first_aid_kit)
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(row).performScrollTo().performClick()
            compose.waitUntil(60_000) { scenario.resumed<TelleraMainFragment>() != null }
            // The kit is empty: its "add from the catalogue" button opens the product search.
            val add = context.getString(R.string.aid_kit_add_from_catalogue)
            scenario.onActivity { activity ->
                val button = activity.window.decorView.findViewsWithText(add)
                button.performClick()
            }
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idle()
                scenario.resumed<TelleraSearchFragment>() != null
            }
            // Its search field takes typing: the server's drug comes back among the suggested offers.
            val search = scenario.resumed<TelleraSearchFragment>()!!.requireView()
            scenario.onActivity { search.firstEditText()!!.setText("Nuro") }
            val list = search.findViewById<androidx.recyclerview.widget.RecyclerView>(app.resources2.ViewIds.itemsList)
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.last().itemCount == 1
            }
        }
        server.close()
    }

    private fun View.firstEditText(): android.widget.EditText? = this as? android.widget.EditText
        ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).firstEditText() } }

    private fun View.findViewsWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it.isShown }
    }

    private companion object {
        const val PHONE = "+79000000002"
    }
}
