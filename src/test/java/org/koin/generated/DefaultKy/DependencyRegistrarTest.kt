/*
 * Starts the app's Koin, initialises DependencyResolver17 and runs DependencyRegistrar's deferred
 * registration. It then checks which implementation each lookup by type returns and which lookups
 * share one object. The registry is reached without an instance, so it outlives a test, and the
 * teardown empties it.
 */
package org.koin.generated.DefaultKy

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DependencyRegistrarTest {
    @After
    fun tearDown() {
        // Koin is stopped so the next test's startKoin does not find a container already running.
        stopKoin()
        // Both maps are cleared so instances and factories registered here cannot answer lookups
        // in a later test.
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun registrationHandsOutWhatTheFacadeAndTheSignInResultAskFor() {
        // The SDK's stores read the app context from the app's Koin, which the app starts first.
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app) }
        // The resolver gets the app before registration runs, and both run after Koin holds the
        // context.
        DependencyResolver17.init(app)
        DependencyRegistrar.registerDeferredDependencies()

        val storage = DependencyResolver17.get(GeneralRamStorage::class)
        assertTrue(storage is StandRamStorage)
        // A second lookup returns the very same object, so the storage is kept after the first
        // build rather than rebuilt on every call.
        assertSame(storage, DependencyResolver17.get(GeneralRamStorage::class))
        // These two lookups are not checked further; the test only needs them to resolve without
        // throwing.
        DependencyResolver17.get(AuthInitializer::class)
        DependencyResolver17.get(ConfigInteractor::class)
        assertTrue(DependencyResolver17.get(UiRamStorage::class) is ElkCustomElementRegistry)
        val session = DependencyResolver17.get(AuthSession::class)
        // The sign-in's "auth RAM storage": lookups by type find the session already built.
        assertSame(session, DependencyResolver17.get(ApiClient::class))
    }
}
