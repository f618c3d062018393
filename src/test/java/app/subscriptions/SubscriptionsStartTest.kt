package app.subscriptions

import android.content.Context
import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import navigation.compose.Screen
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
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
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import talvirio.detail.TalviRioDetailFragment

/** Regular-order subscriptions from the app's start: the profile's "subscriptions" row lists them, a row opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SubscriptionsStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

    @After
    fun tearDown() = resetStartup()

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified F : Fragment> ActivityScenario<LanmenixComposeSingleActivity>.resumed(): F? {
        var found: F? = null
        onActivity { activity ->
            found = (activity as FragmentActivity).supportFragmentManager.all().filterIsInstance<F>()
                .firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && it.view?.isShown == true }
        }
        return found
    }

    /** The shown view with [text] and the nearest one that takes its taps. */
    private fun View.tapText(text: String): Boolean {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        val view = found.firstOrNull { it.isShown } ?: return false
        return generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    @Test
    fun subscriptionsRowListsThemAndOpensOne() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints()
        val orders = RegularOrderEndpoints()
        val server = StubServer(
            users, orders, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            MedsCourseEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        val positions = Json.parseToJsonElement("""[{"id":"7","picture":"","name":"Aspirin","price":120.0,"quantity":2}]""") as JsonArray
        val id = orders.subscribe("A-1", positions, periodType = 2, periodValue = 1)
        val koin = GlobalContext.get()
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
            single<mainscreen.MainScreenFactory> { fake { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root("home") else null } }
            gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>(); gap<support.SupportLauncher>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<navigators.PersonalOffersNavigator>()
            gap<navigation.PickupScreenAction>(); gap<navigation.BonusesExportService>(); gap<navigation.DeliveryScreenAction>()
            gap<navigation.AuthNavigator>(); gap<navigation.WebLauncher>(); gap<app.webapp.SnackbarShower>(); gap<navigation.SolreDorDataSource>()
            gap<navigators.ChatScreenFactory>(); gap<app.devmenu.DevMenuListener>(); gap<app.routing.ScreenRouter>(); gap<navigation.BooleanCallback>()
        })
        pointStartClientAt(server.baseUrl)
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        koin.get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_SUBSCRIPTION_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_ENABLED.key, "true")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            val tab = context.getString(R.string.tab_profile)
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(tab)).fetchSemanticsNodes().isNotEmpty() }
            runBlocking {
                val repo = koin.get<UserRepository>()
                repo.requestCode(UserRequestCodeApi(PHONE)).getOrThrow()
                repo.authByCode(UserAuthCodeApi(PHONE, code = users.codes.getValue(PHONE))).getOrThrow()
            }
            compose.onNodeWithText(tab).performClick()
            val row = context.getString(R.string.profile_subscriptions)
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(row).performScrollTo().performClick()
            // The list shows the subscription's price (two positions of 120); its row opens the detail.
            val price = context.getString(R.string.talvirio_price, "240")
            compose.waitUntil(10_000) {
                frame(scenario)
                scenario.resumed<TalviRioFragment>()?.requireView()?.tapText(price) == true
            }
            compose.waitUntil(10_000) {
                frame(scenario)
                scenario.resumed<TalviRioDetailFragment>() != null
            }
            // The detail loaded the subscription from the server: its title names it.
            val title = context.getString(R.string.talvirio_title, id.toString())
            compose.waitUntil(10_000) {
                frame(scenario)
                val found = ArrayList<View>()
                scenario.resumed<TalviRioDetailFragment>()?.requireView()?.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
                found.isNotEmpty()
            }
        }
        server.close()
    }

    /** One frame: the looper's tasks, then Compose measures and lays out its views (the hosted fragments' too). */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun frame(scenario: ActivityScenario<LanmenixComposeSingleActivity>) {
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { a -> roots(a.window.decorView).forEach { it.measureAndLayoutForTest() } }
    }

    private fun roots(v: View): List<androidx.compose.ui.platform.ViewRootForTest> =
        (if (v is androidx.compose.ui.platform.ViewRootForTest) listOf(v) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private companion object {
        const val PHONE = "+79000000003"
    }
}
