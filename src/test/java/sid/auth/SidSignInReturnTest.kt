package sid.auth

import androidx.startup.InitializationProvider
import app.auth2.SidAuthFailure
import auth.session.SidPaymentActions
import auth.session.SidProfileActions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup

/** The sign-in's return to the app, through the actions the app's start binds (AuthSidStartupModule). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SidSignInReturnTest {

    @After
    fun tearDown() = resetStartup()

    @Test
    fun aReturnWithAnErrorFailsWithItsDescription() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val koin = GlobalContext.get()

        val result = runBlocking {
            koin.get<SidProfileActions>().loginWithDeeplink("lanmenix://oauth/sber/?error=access_denied&error_code=401", "")
        }

        assertEquals(SidAuthFailure("access_denied"), result)
        // Nobody is signed in to the SDK: logging out is allowed and ends nothing.
        koin.get<SidPaymentActions>().logout()
    }
}
