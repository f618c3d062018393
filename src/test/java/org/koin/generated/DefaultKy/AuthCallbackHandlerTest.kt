/*
 * Starts Koin and DependencyResolver17, registers the deferred dependencies, then resolves the
 * AuthSession bound under ApiClient and the redirect check under DiBindingOne to see isSuccess
 * reject a redirect with a foreign state or with no code.
 */
package org.koin.generated.DefaultKy

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthCallbackHandlerTest {
    @After
    fun tearDown() {
        // The registry is reached statically, so it is emptied for the next test.
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
        stopKoin()
    }

    @Test
    fun theContainersRedirectCheckRejectsAForeignStateOrAMissingCodeAndEndsTheLogin() {
        startKoin { androidContext(ApplicationProvider.getApplicationContext()) }
        DependencyResolver17.init(ApplicationProvider.getApplicationContext())
        DependencyRegistrar.registerDeferredDependencies()
        val session = DependencyResolver17.get(ApiClient::class) as AuthSession
        val check = DependencyResolver17.get(DiBindingOne::class)

        session.saveStateAndNonce("s1", "n1")
        assertFalse(check.isSuccess(Uri.parse("sid://auth?code=c1&state=other")))
        // A rejection also clears the saved state.
        assertEquals("", session.state)

        // Saved again because the rejection cleared it; now only the code is missing.
        session.saveStateAndNonce("s1", "n1")
        assertFalse(check.isSuccess(Uri.parse("sid://auth?state=s1")))
    }
}
