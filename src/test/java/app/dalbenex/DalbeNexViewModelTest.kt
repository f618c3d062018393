/*
 * Checks that the phone-login view model asks for an SMS code only once both agreements are
 * ticked, against a real StubServer whose UserEndpoints records each phone a code went to.
 * Analytics run on a coroutine context that is already cancelled, so coroutines launched in it are
 * cancelled before they run. settle drives the main looper until the expected event has been
 * replayed.
 */
package app.dalbenex

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.content.Context
import android.os.Looper
import app.auth.AuthEvent
import app.auth.LoginEvent
import app.coroutine.ApiClientImpl
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.di.fake
import stubserver.StubServer
import stubserver.UserEndpoints
import user.StubUserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DalbeNexViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Up to 100 rounds of idling the main looper with 50 ms sleeps, about 5 s in all; on timeout
     * it returns quietly, so the assertion after it reports the failure.
     */
    private fun settle(until: () -> Boolean) {
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(50) }
    }

    @Test
    fun phoneLoginAsksTheServerForACodeOnlyOnceBothConsentsAreGiven() {
        val endpoints = UserEndpoints()
        // use closes the server when the test ends, pass or fail.
        StubServer(endpoints).start().use { server ->
            val stub = StubUserRepository(context, server.baseUrl)
            // A Job cancelled on creation: anything launched with this context is cancelled at
            // once.
            val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
            // One SharedPreferences file serves all three stores the client takes.
            val prefs = context.getSharedPreferences("login", Context.MODE_PRIVATE)
            val analytics = AuthAnalyticsTracker(AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
                PreferencesClientImpl(prefs, prefs, prefs, JsonConfig.createJson()), InstallReferrerClient(context), fake()))
            val vm = DalbeNexViewModel(stub.repository, analytics, fake(), fake(), null)

            vm.dispatch(LoginEvent.UpdatePhoneText("9995550011"))
            vm.dispatch(LoginEvent.RequestLoginCode) // no consent yet: nothing is sent
            assertFalse(vm.currentState().isEnterButtonEnabled)
            vm.dispatch(LoginEvent.OnPoliciesAndUserAgreementChanged)
            vm.dispatch(LoginEvent.OnPrivacyAgreementChanged)
            assertTrue(vm.currentState().isEnterButtonEnabled)
            // Ticking the agreements enables the button but sends nothing by itself.
            assertTrue(endpoints.codes.isEmpty())

            vm.dispatch(LoginEvent.RequestLoginCode)
            settle { vm.eventsFlow.replayCache.lastOrNull()?.peekContent() is AuthEvent.RequestCodeEvent }
            // The cast can't fail, because settle only stopped once the last event had this type.
            val next = vm.eventsFlow.replayCache.last().peekContent() as AuthEvent.RequestCodeEvent
            assertEquals(setOf(next.phone), endpoints.codes.keys) // the SMS step opens for the phone the code went to
            assertTrue(stub.repository.isSubscribed()) // the subscription consent (ticked by default) is kept
        }
    }
}
