package ru.sylalio.lanmenix.favourite

import android.os.Looper
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import app.prefs.PreferencesClient
import bottombar.BottomBarTab
import deeplink.DeepLinkTarget
import deeplink.TabCommand
import deeplinkbus.DeepLinkDispatcher
import navigation.compose.Screen
import org.junit.Rule
import org.koin.core.module.Module
import regiondata.ConfigStore
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.di.fake
import java.time.Duration
import androidx.startup.InitializationProvider
import app.favourites.FavouriteListState
import favourite.screen.FavouritesViewModel
import favourites.FavouritesRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The favourites tab's model as the app's start binds it lists the products saved through the app's favourites repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class FavouritesStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** The other tabs' roots and what the home tab asks that the start does not bind yet; kept only while unbound. */
    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

    @After
    fun tearDown() {
        // The model's coroutine scope (app.mvi.ScopeRegistry is internal to the main code).
        Class.forName("app.mvi.ScopeRegistry").getField("INSTANCE").get(null)
            .let { it.javaClass.getMethod("clearKeyScopes", String::class.java).invoke(it, "standalone") }
        resetStartup()
    }

    @Test
    fun savedFavouritesAreListedWithTheirOffers() = runBlocking {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0), StubOffer(7, "4600000000007", "Vitamin C", 80.0))
        StubServer(
            UserEndpoints(), OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start().use { server ->
            loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
            val koin = GlobalContext.get()
            val favourites = koin.get<FavouritesRepository>()
            favourites.setFavourite(EventSource.Catalogue, 42, "Aspirin", true)

            val model = koin.get<FavouritesViewModel>().apply { init() }
            // The names the model lists once it settles on the expected ones (or what it shows after 5 s).
            fun listed(expected: Set<String>): Set<String> {
                var names = emptySet<String>()
                var tries = 0
                while ((names != expected || model.state.value.isLoading) && tries++ < 500) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    names = (model.state.value.listState as? FavouriteListState.FavouriteListData)?.offers.orEmpty().map { it.name }.toSet()
                    Thread.sleep(10)
                }
                return names
            }
            assertEquals(setOf("Aspirin"), listed(setOf("Aspirin")))

            // A second favourite reloads the list from its first page; removing one drops just that row.
            favourites.setFavourite(EventSource.Catalogue, 7, "Vitamin C", true)
            assertEquals(setOf("Aspirin", "Vitamin C"), listed(setOf("Aspirin", "Vitamin C")))
            favourites.setFavourite(EventSource.Catalogue, 42, "Aspirin", false)
            assertEquals(setOf("Vitamin C"), listed(setOf("Vitamin C")))
        }
    }

    private val users = UserEndpoints()

    @Test
    fun favouritesTabOpensFromTheStartWithTheSavedFavourites() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))), FavouriteEndpoints(), CartEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        loadKoinModules(module {
            gap<cartsource.CartRemoteSource>(); gap<profile.ProfileScreenFactory>(); gap<support.SupportLauncher>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<navigators.PersonalOffersNavigator>(); gap<tallavo.TallaVoNavigator>(); gap<tallavo.PillReminderNavigator>()
            gap<app.tallavo.repository.MedsScheduleRepository>()
        })
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true)))
            // Signed in with a phone, so "notify when available" goes to the server.
            val repo = koin.get<app.pelsara.UserRepository>()
            repo.requestCode(UserRequestCodeApi(PHONE)).getOrThrow()
            repo.authByCode(UserAuthCodeApi(PHONE, code = users.codes.getValue(PHONE))).getOrThrow()
            koin.get<FavouritesRepository>().setFavourite(EventSource.Catalogue, 42, "Aspirin", true)
        }
        koin.get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("Sales of the week")).fetchSemanticsNodes().isNotEmpty() }
            // The favorites link's tab command: the container's FAVOURITE tab, built by the bound FavouritesScreenFactory.
            koin.get<DeepLinkDispatcher>().forward(TabCommand(BottomBarTab.FAVOURITE, resetStack = false), DeepLinkTarget.MAIN)
            // The saved favourite, listed by the tab's screen over FavouritesViewModel.
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(hasText("Aspirin")).fetchSemanticsNodes().isNotEmpty()
            }
            // Out of stock: its "notify when available" box subscribes the user on the server (kept in the local list once accepted).
            compose.onNode(hasTestTag("com.example.app:id/notify_available_button")).performClick()
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                "4600000000042" in koin.get<ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue>().getNotifyOffersEanList()
            }
            // A tap on the product opens its card (OfferStartupModule's OfferNavigator -> OfferScreen), loaded by id.
            compose.onAllNodes(hasText("Aspirin"))[0].performClick()
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(hasTestTag("com.example.app:id/offerPrice")).fetchSemanticsNodes().isNotEmpty()
            }
        }
        server.close()
    }

    private companion object { const val PHONE = "+79000000005" }
}
