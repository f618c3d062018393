/*
 * Checks SidLoginLauncher's app-to-app sign-in against Robolectric's package manager. With no app
 * handling the sidlogin scheme it reports itself unavailable. Once such an activity is registered,
 * it launches that activity with a URI rebuilt from the partner's. Each test starts Koin with the
 * app context and stops it afterwards, and the reset before each test puts the startup state back.
 */
package org.koin.generated.DefaultKy

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sid.sdk.global.models.TypeAuthModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SidLoginLauncherTest {
    // An earlier start test may have left the launcher on its own application.
    @Before
    fun setUp() = ru.sylalio.lanmenix.di.resetStartup()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun appToAppLoginOpensTheSignInAppWhenOneIsInstalled() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app) }
        // Before any activity is registered both checks are expected to be false, and canHandleUri
        // rejects a bare "x".
        assertFalse(SidLoginLauncher.isSidLoginAvailable())
        assertFalse(SidLoginLauncher.canHandleUri("x"))

        val signInApp = ComponentName("com.example.signin", "com.example.signin.LoginActivity")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(signInApp)
            addIntentFilterForActivity(signInApp, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("sidlogin")
            })
        }
        assertTrue(SidLoginLauncher.isSidLoginAvailable())

        // launchSidLogin is expected to return true once it has started an activity. The started
        // intent's data is then read from the shadow application.
        assertTrue(SidLoginLauncher.launchSidLogin(android.net.Uri.parse("https://partner.example/oauth?client_id=42")))
        val started = shadowOf(app).nextStartedActivity.data!!
        // The partner's https URI becomes scheme sidlogin with authority sid. client_id is copied
        // over as "42", and auth_type is set to the app-to-app type.
        assertEquals("sidlogin", started.scheme)
        assertEquals("sid", started.authority)
        assertEquals("42", started.getQueryParameter("client_id"))
        assertEquals(TypeAuthModel.APP_2_APP.type, started.getQueryParameter("auth_type"))
    }
}
