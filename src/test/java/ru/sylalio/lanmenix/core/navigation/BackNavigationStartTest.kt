package ru.sylalio.lanmenix.core.navigation

import android.os.Looper
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.prefs.PreferencesClient
import bottombar.BottomBarTab
import deeplink.AllCategoriesCommand
import deeplink.DeepLinkTarget
import deeplink.TabCommand
import deeplinkbus.DeepLinkDispatcher
import kotlinx.coroutines.runBlocking
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/**
 * Back from the app's start: it pops the tab's pushed screens one by one, then returns from another tab's root to the
 * tab shown before it, and on the home tab's root leaves the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class BackNavigationStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** The other tabs' roots and what the start does not bind yet; kept only while unbound. */
    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

    @After
    fun tearDown() {
        Class.forName("app.mvi.ScopeRegistry").getField("INSTANCE").get(null)
            .let { it.javaClass.getMethod("clearKeyScopes", String::class.java).invoke(it, "standalone") }
        resetStartup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Waits until [text] is shown and, when given, [gone] is not. */
    private fun waitFor(text: String, gone: String? = null) = compose.waitUntil(60_000) {
        idle()
        shown(text) && (gone == null || !shown(gone))
    }

    @Test
    fun backPopsTheTabsScreensThenReturnsToThePreviousTabThenLeavesTheApp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(emptyList(), listOf(CatalogueNode(5, 0, "Pain relief"), CatalogueNode(7, 5, "Tablets"))),
            OfferListEndpoints(emptyMap()), OfferEndpoints(emptyList()), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        loadKoinModules(module {
            gap<cartsource.CartRemoteSource>(); gap<profile.ProfileScreenFactory>(); gap<articles.ArticleScreenFactory>()
            gap<navigators.PharmacySelectionNavigator>(); gap<tallavo.TallaVoNavigator>(); gap<tallavo.PillReminderNavigator>()
            gap<app.tallavo.repository.MedsScheduleRepository>(); gap<aidkit.navigation.ScreenNavigator>()
        })
        val koin = GlobalContext.get()
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            lateinit var activity: LanmenixComposeSingleActivity
            scenario.onActivity { activity = it }
            val back = { activity.onBackPressedDispatcher.onBackPressed() }
            waitFor("Sales of the week")
            // Two screens pushed on the home tab: the category tree, then a category's subcategories.
            val dispatcher = koin.get<DeepLinkDispatcher>()
            dispatcher.forward(AllCategoriesCommand, DeepLinkTarget.MAIN)
            waitFor("Pain relief")
            compose.onAllNodes(hasText("Pain relief"))[0].performClick()
            waitFor("Tablets")
            back()
            waitFor("Pain relief", gone = "Tablets")
            back()
            waitFor("Sales of the week", gone = "Pain relief")

            // Another tab's root: back returns to the tab shown before it.
            dispatcher.forward(TabCommand(BottomBarTab.CATALOG, resetStack = false), DeepLinkTarget.MAIN)
            compose.waitUntil(60_000) { idle(); !shown("Sales of the week") }
            back()
            waitFor("Sales of the week")
            assertFalse(activity.isFinishing)

            // The home tab's root with nothing before it: back leaves the app.
            back()
            idle()
            assertTrue(activity.isFinishing)
        }
        server.close()
    }
}
