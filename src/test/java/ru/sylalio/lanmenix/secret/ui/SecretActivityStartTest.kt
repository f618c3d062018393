package ru.sylalio.lanmenix.secret.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup

/**
 * The legacy developer-menu host after the app's start: opened without the menu's flag it closes (its PIN and the
 * menu behind it are SecretMenuStartTest's, in the secret container the volume-key code opens).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SecretActivityStartTest {
    @After
    fun tearDown() = resetStartup()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun start(secret: Boolean): ActivityScenario<SecretActivity> {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        return ActivityScenario.launch(Intent(context, SecretActivity::class.java).putExtra("secret", secret))
    }

    @Test
    fun closesWithoutTheMenusFlag() = start(secret = false).use {
        assertEquals(Lifecycle.State.DESTROYED, it.state)
    }
}
