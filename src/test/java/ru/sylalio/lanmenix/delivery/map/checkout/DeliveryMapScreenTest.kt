/*
 * Runs DeliveryMapScreen in a bare ComponentActivity under Robolectric and checks the fragment
 * result it leaves on the router. Koin supplies a stub map view model, and its only behaviour is
 * to emit an address-deletion event when the screen asks it to prepare its start states. The same
 * empty RouterState goes both into Koin and into LocalRouter, so the test can read the screen's
 * result from the instance it built. The assertions check that the result bundle carries the
 * delivery_request flag and the stub's address serialized as JSON. The @After step closes the
 * activity and then stops Koin.
 */
package ru.sylalio.lanmenix.delivery.map.checkout

import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.address.events.AddressEvent
import app.address.events.DeliveryMapEvent
import app.address.events.DeliveryMapState
import app.map.MapLocationViewModel
import app.navigation.router.RouterState
import app.obmedor.JsonConfig
import app.state2.MutableOrderedSet
import app.user.model.SavedAddress
import inappnotification2.InAppNotificationController
import inappnotification2.localController
import kotlinx.serialization.json.Json
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import router.ActivityRouterKey
import routing.LocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import ru.sylalio.lanmenix.di.fake

/** The checkout's delivery map tells checkout of the address its deletion changes leave. */
@RunWith(RobolectricTestRunner::class)
class DeliveryMapScreenTest {
    /**
     * The empty rule launches no activity of its own; it attaches to the one ActivityScenario
     * starts, which is why content is set inside onActivity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Nullable so close() also works when the test fails before the activity is launched.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    /**
     * Stub view model built on an initial DeliveryMapState, null and three fakes; every override
     * except handleAction does nothing.
     */
    private class Model(private val address: SavedAddress) :
        MapLocationViewModel<DeliveryMapState, DeliveryMapEvent, AddressEvent>(DeliveryMapState(), null, fake(), fake(), fake()) {
        override fun updateViewState() = Unit
        override suspend fun saveSelectedAddress() = Unit
        override fun showLoadingIndicator(isSearch: Boolean) = Unit
        override fun handleAction(action: DeliveryMapEvent) {
            // Only PrepareStartStates triggers anything, and it emits AddressDeletionChanges for
            // the address given to the constructor; every other action is dropped.
            if (action is DeliveryMapEvent.PrepareStartStates) emitValue(AddressEvent.AddressDeletionChanges(address))
        }
    }

    @After
    fun close() {
        scenario?.close()
        // Koin is stopped after every test because startKoin refuses to run while a context is
        // still started.
        stopKoin()
    }

    @Test
    fun aValidAddressReachesCheckoutAsAChange() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with the shadow package manager so ActivityScenario.launch
        // can resolve it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // Router whose stacks and sets all start empty; the screen posts its result into this
        // instance's callbacks.
        val router = RouterState(
            SnapshotStateStack(emptyList<Screen>(), 0), "activity", null,
            MutableOrderedSet.from(emptySet()), SnapshotStateStack(emptyList<Screen>(), 0), MutableOrderedSet.from(emptySet()),
        )
        // Id 5 is the value the last assertion expects to come back out of the serialized result.
        val address = SavedAddress(id = 5, latitude = 55.7, longitude = 37.6, addressCity = "Moscow", addressStreet = "Tverskaya", addressHouse = "1")
        startKoin {
            modules(module {
                single(named<ActivityRouterKey>()) { router }
                single<Json> { JsonConfig.createJson() }
                single { fake<logging.Logger>() }
                // Every String-returning RemoteConfig call answers an empty string and every other
                // call answers null.
                single { fake<app.config.RemoteConfig> { m, _ -> if (m.returnType == String::class.java) "" else null } }
                single { fake<search.address.viewmodel.AddressSearchLauncher>() }
                // Registered as a factory, so each resolve builds a new Model bound to the same
                // address.
                factory<MapLocationViewModel<DeliveryMapState, DeliveryMapEvent, AddressEvent>> { Model(address) }
            })
        }
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                CompositionLocalProvider(LocalRouter provides router, localController provides InAppNotificationController()) {
                    DeliveryMapScreen("", "", null).Content()
                }
            }
        }
        // Lets composition and the view model's emission run until idle, so the result has reached
        // the router before it is read.
        compose.waitForIdle()

        // single() fails unless exactly one result was posted under this key.
        val result = router.callbacks.getResultFlow<Bundle>(Bundle::class.java.name, "delivery_request_fragment_result")
            .replayCache.single().peekContent()
        assertEquals(true, result.getBoolean("delivery_request"))
        // The address string is decoded with the same Json setup and must keep id 5.
        assertEquals(5, JsonConfig.createJson().decodeFromString(SavedAddress.serializer(), result.getString("address")!!).id)
    }
}
