package ru.sylalio.lanmenix.catalogue.search

import android.os.Looper
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.prefs.PreferencesClient
import bottombar.BottomBarTab
import deeplink.DeepLinkTarget
import deeplink.TabCommand
import deeplinkbus.DeepLinkDispatcher
import kotlinx.coroutines.runBlocking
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

/** From the app's start: the catalogue tab's search field, a submitted query the server finds nothing for: the empty search result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class EmptySearchStartTest {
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

    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aQueryTheServerFindsNothingForShowsTheEmptySearchResult() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 120.0))
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief"))), SearchEndpoints(offers), OfferEndpoints(offers),
            FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        loadKoinModules(module {
            gap<cartsource.CartRemoteSource>(); gap<profile.ProfileScreenFactory>(); gap<articles.ArticleScreenFactory>()
            gap<navigators.PharmacySelectionNavigator>(); gap<tallavo.TallaVoNavigator>(); gap<tallavo.PillReminderNavigator>()
            gap<app.tallavo.repository.MedsScheduleRepository>()
        })
        val koin = GlobalContext.get()
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            waitFor(hasText("Sales of the week"))
            koin.get<DeepLinkDispatcher>().forward(TabCommand(BottomBarTab.CATALOG, resetStack = false), DeepLinkTarget.MAIN)
            waitFor(hasText("Pain relief"))
            compose.onAllNodes(hasText("Поиск"))[0].performClick()
            // The search screen: the query goes with the keyboard's search key to the product list found for it.
            waitFor(hasSetTextAction())
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("zzz")
            compose.onAllNodes(hasSetTextAction())[0].performImeAction()
            // The server finds nothing: the list shows the empty search result (EmptySearchResultScreen).
            waitFor(hasTestTag("com.example.app:id/empty_search"))
        }
        server.close()
    }
}
