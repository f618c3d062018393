/*
 * Renders the addresses bottom sheet inside a plain ComponentActivity. Koin holds the sheet's
 * startup module plus fakes, and a hand-built router has a stack with Home below the sheet. The
 * fake user repository returns two saved addresses for region 1. The test checks that one is
 * listed, taps the other, then reads the router's change-address result and checks that the sheet
 * has left the stack. The activity and Koin are torn down after each test.
 */
package ru.sylalio.lanmenix.addresses.bottomview

import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.checkout.events.CheckoutEvent
import app.config.RemoteConfig
import app.flow2.SessionView
import app.flow3.EventBusSubscription
import app.navigation.router.RouterState
import app.obmedor.JsonConfig
import app.pelsara.UserRepository
import app.pickuppoints.cache.FastDeliveryRepo
import app.state2.MutableOrderedSet
import inappnotification2.InAppNotificationProvider
import java.time.Duration
import navigation.compose.Screen
import navigation.currentRouterContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondb.RegionDao
import regions.data.RegionRepository
import routing.LocalRouter
import ru.sylalio.lanmenix.addresses.initializer.SavedAddressesStartupModule
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import ru.sylalio.lanmenix.di.fake

/** The home card's addresses sheet: it lists the saved addresses of the region, and a tapped one is handed back by id as the sheet closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressesBottomSheetScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Nullable so the teardown can still run when the test fails before the activity is launched.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After
    fun stop() {
        scenario?.close()
        // Koin's startKoin throws while a context is still running, so stopping it here lets the
        // next test start its own.
        stopKoin()
    }

    /**
     * An empty screen for the sheet to return to; as an object it is a single instance, which the
     * final stack comparison relies on.
     */
    private object Home : Screen {
        @Composable
        override fun Content() = Unit
    }

    @Test
    fun listsTheRegionsAddressesAndHandsBackTheTappedOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with the shadow package manager so ActivityScenario can
        // launch it under the plain Application.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = app.packageName })
        // Both addresses belong to region 1; id 7 ("Home") is the one tapped and expected back.
        val saved = listOf(SavedAddress(id = 7, regionId = 1, name = "Home"), SavedAddress(id = 8, regionId = 1, name = "Work"))
        startKoin {
            // The sheet's own startup module is loaded with a second module of fakes for
            // everything it resolves.
            modules(SavedAddressesStartupModule().module.value, module {
                // fetchAddresses(regionId) answers (a successful Result: mangled name, the bare value) the region's addresses.
                single<UserRepository> { fake { m, _ -> if (m.name.startsWith("fetchAddresses-")) saved else null } }
                single { JsonConfig.createJson() }
                single { fake<SessionView>() }
                single { fake<FastDeliveryRepo>() }
                single { fake<RegionRepository>() }
                single { fake<RemoteConfig>() }
                single { fake<EventBusSubscription>() }
                single { fake<RegionDao>() }
            })
        }
        // The sheet sits above Home, so popping it must leave exactly [Home]. The sheet is opened
        // with CheckoutEvent.CHANGE_ADDRESS, and the result is read later under
        // KEY_CHANGE_ADDRESS.
        val router = RouterState(
            SnapshotStateStack(listOf(Home, AddressesBottomSheetScreen(CheckoutEvent.CHANGE_ADDRESS, 1, -1)), 1), "home", null,
            MutableOrderedSet.from(emptySet()), SnapshotStateStack(emptyList(), 0), MutableOrderedSet.from(emptySet()),
        )
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // The same router is provided through LocalRouter and rendered by
            // currentRouterContent, so the sheet navigates on the router that the assertions
            // inspect.
            it.setContent { InAppNotificationProvider { CompositionLocalProvider(LocalRouter provides router) { currentRouterContent(router) } } }
        }

        // "Work" being present shows that the fake's whole list reached the screen, not only the
        // tapped item.
        compose.onNodeWithText("Work").assertExists()
        compose.onNodeWithText("Home").performClick()
        // The chosen address goes back half a second after it is marked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.waitForIdle()
        // The result flow is keyed by the boxed Int class name and KEY_CHANGE_ADDRESS;
        // replayCache.last() takes the latest emission, whose content must be 7.
        assertEquals(7, router.callbacks.getResultFlow<Int>(Int::class.javaObjectType.name, "KEY_CHANGE_ADDRESS").replayCache.last().peekContent())
        // After answering, the sheet has popped itself and only Home remains.
        assertEquals(listOf<Screen>(Home), router.state.items)
    }
}
