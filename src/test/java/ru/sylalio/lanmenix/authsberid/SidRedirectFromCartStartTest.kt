package ru.sylalio.lanmenix.authsberid

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import app.pelsara.UserRepository
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import app.resources2.StringRes
import app.user.model.User
import cafe.adriel.voyager.core.model.ScreenModelStore
import app.config.RemoteConfig
import app.user.setUser
import kotlinx.coroutines.runBlocking
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
import ru.sylalio.lanmenix.auth.initializer.AuthDynamicModule
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/** The sign-in SDK's redirect from the start: after the cart's login handed the bank the login link, the bank's return link `lanmenix://oauth/sber/?code&state` with the session's state signs the guest in through the app's server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SidRedirectFromCartStartTest {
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

    // An earlier test may have left the sign-in SDK's launcher on its own application.
    @Before
    fun setUp() = resetStartup()

    @After
    fun tearDown() {
        ScreenModelStore.onDispose(ValvabexScreen())
        ModuleManager.release(AuthDynamicModule::class.java.simpleName, force = true)
        resetStartup()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theBanksReturnLinkWithTheSessionsStateSignsTheGuestIn() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val users = UserEndpoints()
        val server = StubServer(
            HandbookEndpoints(emptyList(), emptyList()), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        loadKoinModules(module {
            gap<profile.ProfileScreenFactory>(); gap<support.SupportLauncher>(); gap<articles.ArticleScreenFactory>()
            gap<navigators.PharmacySelectionNavigator>(); gap<app.offer3.OfferNavigator>(); gap<app.navigation3.SearchRouter>()
        })
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true)))
            koin.get<CartRepository>().postCartItems(listOf(PostCartItemApi(id = 42, amount = 1)))
        }
        // A city and an account that offers Sber ID, both stored on an earlier run; the remote config switches Sber ID on.
        koin.get<PreferencesClient>().apply { setNullableCount(1); setUser(User(sberIdEnabled = true)) }
        koin.get<RemoteConfig>().apply { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_SBERID_ENABLED.key, "true") }

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            waitFor(app.getString(R.string.tab_cart))
            compose.onNode(hasText(app.getString(R.string.tab_cart)) and hasClickAction()).performClick()
            waitFor("Aspirin")
            compose.onNode(hasText(app.getString(StringRes.cart_make_pickup_order)) and hasClickAction()).performClick()
            waitFor(app.getString(StringRes.phoneLabel))
            val sberId = hasText(app.getString(R.string.auth_login_by_sber_id)) and hasClickAction() and isEnabled()
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); compose.onAllNodes(sberId).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(sberId).performScrollTo().performClick()
            // The SDK's config stays as the unreachable sign-in service leaves it (no web sign-in address): the login link goes to a browser.
            var started: Intent? = null
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                started = shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } ?: started
                started != null
            }
            val state = started!!.data!!.getQueryParameter("state")!!
            assertFalse(koin.get<UserRepository>().isLoggedIn())
            // The bank signs the user in and sends the browser back to the app with its code and the session's state.
            users.sberCodes += "bank-code-7"
            val back = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://oauth/sber/?code=bank-code-7&state=$state"), app, LanmenixComposeSingleActivity::class.java)
            it.onActivity { activity -> InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, back) }
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); koin.get<UserRepository>().isLoggedIn() }
            assertTrue(users.sberCodes.isEmpty())
            // The login closes once the signed-in user's data has loaded.
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); compose.onAllNodes(hasText(app.getString(StringRes.phoneLabel))).fetchSemanticsNodes().isEmpty() }
        }
        server.close()
    }
}
