package ru.sylalio.lanmenix.pickup

import android.content.Context
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import navigation.compose.Screen
import app.navigation.router.RouterState
import org.junit.After
import org.junit.Assert.assertEquals
import org.koin.core.qualifier.named
import router.ActivityRouterKey
import ru.sylalio.lanmenix.pickup.container.PickupPointsMapContainer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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

/** The pickup-points job from the app's start: the profile's "pickup" row opens the map, its list tab shows the server's pharmacies, a row opens the card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PickupStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private class Root(override val key: String) : ParcelableScreen {
        @Composable
        override fun Content() = Text("$key root")
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** A stand-in for a binding the start does not make yet (the other tabs' roots); kept only while unbound. */
    private inline fun <reified T : Any> Module.gap() {
        if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
            fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root(T::class.java.simpleName) else null }
        }
    }

    @After
    fun tearDown() = resetStartup()

    @Test
    fun pickupRowListsTheServersPharmaciesAndOpensTheirCard() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints()
        val pickup = PickupEndpoints(listOf(StubPickupPoint(7, "Pharmacy on Arbat", "Arbat, 1", 55.75, 37.59), StubPickupPoint(8, "Pharmacy on Tverskaya", "Tverskaya, 7", 55.76, 37.61)))
        val server = StubServer(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            pickup,
        ).start()
        val koin = GlobalContext.get()
        loadKoinModules(module {
            single<NetworkConfigManager> { LoopbackConfigManager(server) }
            single<mainscreen.MainScreenFactory> { fake { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) Root("home") else null } }
            gap<cartsource.CartRemoteSource>(); gap<favourites.FavouritesScreenFactory>(); gap<support.SupportLauncher>()
            gap<articles.ArticleScreenFactory>(); gap<navigators.PharmacySelectionNavigator>(); gap<navigators.BonusAccountNavigator>()
            gap<navigators.PersonalOffersNavigator>()
            // The profile's other navigators: its effect handler takes them all on the first menu action.
            gap<navigation.BonusesExportService>(); gap<navigation.DeliveryScreenAction>()
            gap<navigation.AuthNavigator>(); gap<navigation.WebLauncher>(); gap<app.webapp.SnackbarShower>(); gap<navigation.SolreDorDataSource>()
            gap<navigators.ChatScreenFactory>(); gap<app.devmenu.DevMenuListener>(); gap<app.routing.ScreenRouter>(); gap<navigation.BooleanCallback>()
        })
        pointStartClientAt(server.baseUrl)
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            val tab = context.getString(R.string.tab_profile)
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(tab)).fetchSemanticsNodes().isNotEmpty() }
            runBlocking {
                val repo = koin.get<UserRepository>()
                repo.requestCode(UserRequestCodeApi(PHONE)).getOrThrow()
                repo.authByCode(UserAuthCodeApi(PHONE, code = users.codes.getValue(PHONE))).getOrThrow()
            }
            compose.onNodeWithText(tab).performClick()
            val row = context.getString(R.string.pickupInfo)
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(row)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(row).performScrollTo().performClick()

            val listTab = context.getString(R.string.listTab)
            // The map shows once its points have come; then the user turns to the list.
            compose.waitUntil(10_000) { pickup.served > 0 && compose.onAllNodes(hasText(listTab)).fetchSemanticsNodes().isNotEmpty() }
            compose.waitForIdle()
            compose.onNodeWithText(listTab).performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Pharmacy on Tverskaya")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Pharmacy on Arbat").performClick()
            val takeHere = context.getString(R.string.pickup_details_take_here)
            compose.waitUntil(20_000) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                compose.onAllNodes(hasText(takeHere)).fetchSemanticsNodes().isNotEmpty()
            }
            // "Pick up here" closes the card and the map and hands the pharmacy back to the screen that opened the map.
            compose.onNodeWithText(takeHere).performClick()
            val router = koin.get<RouterState>(named<ActivityRouterKey>())
            compose.waitUntil(10_000) { router.state.peek() !is PickupPointsMapContainer }
            assertEquals(7, router.callbacks.getResultFlow<Int>(Int::class.javaObjectType.name, "address_extra").replayCache.single().peekContent())
        }
        server.close()
    }

    private companion object {
        const val PHONE = "+79000000002"
    }
}
