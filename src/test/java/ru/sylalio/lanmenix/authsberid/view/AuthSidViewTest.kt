/*
 * Checks that AuthSidView carries the sign-in SDK's button under R.id.sid_button and that a click
 * on that button reaches the listener set on AuthSidView itself. Koin is started with the
 * application context and the SDK is initialised before the view is built. tearDown stops Koin and
 * empties DependencyResolver17's registry of instances and factories, so the next test starts
 * without them.
 */
package ru.sylalio.lanmenix.authsberid.view

import android.app.Application
import android.hardware.display.DisplayManager
import android.view.Display
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.generated.DefaultKy.DependencyResolver17
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import authsberid.R
import sid.sdk.auth.view.SIDButton
import sid.sdk.init.SID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthSidViewTest {
    @After
    fun tearDown() {
        stopKoin()
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun theLoginButtonIsTheSdksButtonOnTheSdksContainer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app) }
        SID.Initializer.initialize(app)

        // The button measures itself against its display, as on a screen.
        val display = app.getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY)
        val view = AuthSidView(app.createDisplayContext(display))
        var clicked = false
        view.setOnClickListener { clicked = true }
        val button = view.findViewById<SIDButton>(R.id.sid_button)!!
        // The click goes to the SDK's button, but the listener sits on AuthSidView, so clicked
        // turns true only if the view passes its button's clicks on to its own listener.
        button.performClick()
        assertTrue(clicked)
    }
}
