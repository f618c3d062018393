/*
 * Drives SIDLoginManager through startLogin and handleAuthCallback to check how callbacks are
 * accepted. A callback is expected to succeed only when its state matches the login started last,
 * and it returns the code and that login's nonce. A started login is used up by its first
 * callback. Koin and the SDK initialiser are started before the manager is built, and the teardown
 * empties the shared registry.
 */
package org.koin.generated.DefaultKy

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sid.sdk.global.models.StandName
import sid.sdk.init.SID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SIDLoginManagerTest {
    @After
    fun tearDown() {
        stopKoin()
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun aCallbackPassesOnlyWithTheStartedStateAndOnlyOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app) }
        SID.Initializer.initialize(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = SIDLoginManager(StandName.PROM, null, AuthInitializer())

        // The state s1 and nonce n1 in the login URI are what the later callback is compared
        // against and given back.
        manager.startLogin(activity, Uri.parse("https://partner.test/login?state=s1&nonce=n1"))
        val result = manager.handleAuthCallback(Uri.parse("partner://sid?state=s1&code=c1"))
        // isSuccess is nullable, hence the comparison with true here and the !! below.
        assertEquals(true, result.isSuccess)
        // The code comes from the callback, while the nonce is the one from the started login,
        // since the callback carries none.
        assertEquals("c1", result.authCode)
        assertEquals("n1", result.nonce)
        // The started login is consumed: the same callback again fails.
        assertFalse(manager.handleAuthCallback(Uri.parse("partner://sid?state=s1&code=c1")).isSuccess!!)

        manager.startLogin(activity, Uri.parse("https://partner.test/login?state=s2&nonce=n2"))
        // A fresh login with state s2, answered with a different state, is expected to fail with
        // the description invalid_state.
        val forged = manager.handleAuthCallback(Uri.parse("partner://sid?state=forged&code=c2"))
        assertFalse(forged.isSuccess!!)
        assertEquals("invalid_state", forged.errorDescription)
    }
}
