package org.koin.generated.DefaultKy

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DependencyRegistrarTest {
    @After
    fun tearDown() {
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun registrationHandsOutWhatTheFacadeAndTheSignInResultAskFor() {
        DependencyResolver17.init(ApplicationProvider.getApplicationContext())
        DependencyRegistrar.registerDeferredDependencies()

        val storage = DependencyResolver17.get(GeneralRamStorage::class)
        assertTrue(storage is StandRamStorage)
        assertSame(storage, DependencyResolver17.get(GeneralRamStorage::class))
        DependencyResolver17.get(AuthInitializer::class)
        DependencyResolver17.get(ConfigInteractor::class)
        assertTrue(DependencyResolver17.get(UiRamStorage::class) is ElkCustomElementRegistry)
        val session = DependencyResolver17.get(AuthSession::class)
        assertSame(session, (DependencyResolver17.get(ApiClient::class) as AuthSessionHolder).session)
        DependencyResolver17.get(AuthController::class)
    }
}
