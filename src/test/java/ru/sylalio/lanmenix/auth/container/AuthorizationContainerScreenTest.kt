/*
 * Hosts the auth flow in a bare activity over a hand-built Koin graph: AuthStartupModule's real
 * bindings plus a router, analytics, and fakes for everything else the login touches. start
 * registers the host activity, builds a router whose stack holds one Root screen, and starts Koin.
 * The test composes that router's content, asks the bound AuthNavigator for the login, and checks
 * that the phone step has replaced Root on screen. stop closes the activity and resets startup so
 * that neither Koin nor module state carries into later tests.
 */
package ru.sylalio.lanmenix.auth.container

import analytics4.AnalyticsManager
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Parcel
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.router.RouterState
import app.prefs.PreferencesClientImpl
import app.router.CommandRouter
import app.state2.MutableOrderedSet
import kotlinx.coroutines.Job
import navigation.compose.Screen
import navigation.currentRouterContent
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.ActivityRouterKey
import routing.LocalRouter
import ru.sylalio.lanmenix.auth.initializer.AuthStartupModule
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import ru.sylalio.lanmenix.core.ui.saa.BaseSingleActivity
import ru.sylalio.lanmenix.di.fake as fakeOf

/** Login from anywhere: the AuthNavigator that AuthStartupModule binds opens the login container on its phone step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthorizationContainerScreenTest {
    /**
     * Declared here, so it is in no manifest; start adds it to the package manager before it is
     * launched.
     */
    class HostActivity : BaseSingleActivity()

    /**
     * The router's only starting screen. Its text 'root' is what the test looks for before and
     * after the login opens.
     */
    private class Root : ParcelableScreen {
        override val key = "root"
        @Composable
        override fun Content() = Text("root")
        override fun describeContents() = 0
        /**
         * Writes nothing, so the screen carries no state through a parcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var router: RouterState
    private var scenario: ActivityScenario<HostActivity>? = null

    /**
     * Binds a Koin single of T whose every call is answered by answer with the called method's
     * name; by default each call returns null.
     */
    private inline fun <reified T : Any> Module.fake(crossinline answer: (String) -> Any? = { null }) =
        single<T> { fakeOf<T> { m, _ -> answer(m.name) } }

    @Before
    fun start() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = HostActivity::class.java.name
            packageName = application.packageName
            theme = com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        })
        // The same RouterState instance that Koin serves under the ActivityRouterKey qualifier and
        // that the test composes, so navigation done by the AuthNavigator shows up on screen.
        router = RouterState(
            SnapshotStateStack(listOf<Screen>(Root()), 1), "activity", null,
            MutableOrderedSet.from(emptySet()), SnapshotStateStack(emptyList(), 0), MutableOrderedSet.from(emptySet()),
        )
        val prefs = application.getSharedPreferences("auth", Context.MODE_PRIVATE)
        // Its coroutine context is an already cancelled Job, so coroutines launched on it are
        // cancelled before they run. AnalyticsManager gets it twice: inside its ExclusiveLauncher
        // and as its own argument.
        val stopped = object : app.coroutine.ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        startKoin {
            androidContext(application)
            modules(AuthStartupModule().module.value, module {
                single(named<ActivityRouterKey>()) { router }
                single { CommandRouter() }
                single {
                    AnalyticsManager(emptySet(), analytics4.ExclusiveLauncher(stopped), fakeOf<session.SessionSettingsProvider>(), stopped,
                        PreferencesClientImpl(prefs, prefs, prefs, app.obmedor.JsonConfig.createJson()),
                        installreferrer.InstallReferrerClient(application), fakeOf<session.OfferRepoRecord>())
                }
                single { app.format.ToastHelper(application) }
                // Only getReferral answers, with DEFAULT; any other call on the user repository
                // returns null.
                fake<app.pelsara.UserRepository> { if (it == "getReferral") LoginReferral.DEFAULT else null }
                fake<app.cart.CartRepository>(); fake<ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue>()
                fake<cart.offers.AvcInteractor>(); fake<app.flow3.EventBusSubscription>(); fake<app.pickuppoints.cache.FastDeliveryRepo>()
                fake<app.core.App>(); fake<app.flow2.PopupController>(); fake<app.cart.availability.Loader>()
                fake<app.config.RemoteConfig>(); fake<logging.Logger>(); fake<auth.session.SidProfileActions>()
                fake<worker.WorkerActions>(); fake<navigation.WebLauncher>()
            })
        }
    }

    @After
    fun stop() {
        // Null when launch did not happen, in which case closing is skipped.
        scenario?.close()
        // The login container's screen models (over this test's fakes) and the auth dynamic module it loaded are the
        // process's: the next start makes its own.
        ru.sylalio.lanmenix.di.resetStartup()
    }

    @Test
    fun showLoginOpensTheContainerOnThePhoneStep() {
        scenario = ActivityScenario.launch(HostActivity::class.java).onActivity {
            it.setContent { CompositionLocalProvider(LocalRouter provides router) { currentRouterContent(router) } }
        }
        compose.onNodeWithText("root").assertExists()

        val navigator = GlobalContext.get().get<navigation.AuthNavigator>()
        // Both navigator types resolve to one instance, so callers of either one open the same
        // login.
        assertSame(navigator, GlobalContext.get().get<auth.AuthNavigator>())
        navigator.showLogin(LoginReferral.PROFILE)
        // Lets the composition apply the router change before the checks.
        compose.waitForIdle()

        // The phone step's label is shown and Root is no longer composed.
        compose.onNodeWithText("Phone label").assertExists()
        compose.onNodeWithText("root").assertDoesNotExist()
    }
}
