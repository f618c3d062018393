/*
 * Runs PhoneConfirmViewModel against a local stub server through a StubUserRepository. One test
 * requests an SMS code, types it and checks the session stored in the repository's preferences;
 * the other types a wrong code. Network work finishes off the main thread, so settle drains the
 * main looper again and again until a condition holds.
 */
package auth.phone

import analytics.AnalyticsLogger
import analytics4.AnalyticsService
import android.os.Looper
import app.auth.sms.SmsConfirmationEvent
import app.config.RemoteConfig
import app.user.getUser
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.model.enums.AuthModulePhoneConfirmationMode.AUTHORIZATION
import ru.sylalio.lanmenix.di.fake
import session.SessionSettings
import session.SessionSettingsProvider
import session.state.SessionRepository
import smsconfirmationcontract.SmsConfirmationEffect
import stubserver.StubServer
import stubserver.UserEndpoints
import user.StubUserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneConfirmViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A fake with no answers, so each flag the view model reads gets no configured value.
     */
    private val flagsOff = fake<RemoteConfig>()
    /**
     * Analytics calls return a new Job and record nothing.
     */
    private val analytics = object : AnalyticsService {
        override fun trackCategoryEvent(category: String, args: Array<analytics3.ParamPair>, includeOnlyTrackers: List<kotlin.reflect.KClass<*>>, isImmediate: Boolean) = Job()
    }

    private fun settle(until: () -> Boolean) {
        // Runs up to 100 rounds with a 50 ms sleep, about 5 seconds. If the condition never holds,
        // it returns without failing and leaves the asserts to fail.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(50) }
    }

    @Test
    fun smsLoginAgainstTheServerStoresTheSession() {
        val endpoints = UserEndpoints()
        StubServer(endpoints).start().use { server ->
            val stub = StubUserRepository(context, server.baseUrl)
            val vm = PhoneConfirmViewModel(stub.repository, flagsOff, AnalyticsLogger(analytics))
            val phone = "79995550011"
            // isCodeSend = false means no code has been sent yet, so the resend click below makes
            // the first request.
            vm.dispatch(SmsConfirmationEvent.PrepareInitialState(phone, isCodeSend = false, mode = AUTHORIZATION))
            vm.dispatch(SmsConfirmationEvent.SendSmsAgainClick)
            // The stub server keeps each issued code by phone number.
            settle { endpoints.codes.containsKey(phone) && !vm.currentState().isLoading }
            assertEquals(4, vm.currentState().otpLength)
            assertEquals(phone, stub.repository.lastSmsRequestData().phone) // the resend timer counts from this request

            vm.dispatch(SmsConfirmationEvent.OnSmsTextChanged("12")) // too short: nothing is sent
            // Types the code the server issued for this phone.
            vm.dispatch(SmsConfirmationEvent.OnSmsTextChanged(endpoints.codes.getValue(phone)))
            // peekContent reads the effect without marking it handled.
            settle { vm.eventsFlow.replayCache.lastOrNull()?.peekContent() == SmsConfirmationEffect.CloseAuth }
            assertEquals(SmsConfirmationEffect.CloseAuth, vm.eventsFlow.replayCache.last().peekContent())

            // A separate SessionRepository over the same preferences, with in-memory settings,
            // reads back what the login stored.
            val session = SessionRepository(stub.prefs, object : SessionSettingsProvider {
                override val stateFlow = MutableStateFlow(SessionSettings())
                override val state get() = stateFlow.value
                override fun update(update: SessionSettings.() -> SessionSettings) { stateFlow.value = state.update() }
            })
            // The stub issues the token as token- followed by the phone.
            assertEquals("token-$phone", session.getSettingsValue()?.userToken)
            assertTrue(session.isAuthorized())
        }
    }

    @Test
    fun aWrongCodeMarksTheCodeWrongAndKeepsTheUserOut() {
        startKoin { modules(module { single<android.content.Context> { context } }) } // the error text reads the app context
        StubServer(UserEndpoints()).start().use { server ->
            val stub = StubUserRepository(context, server.baseUrl)
            val vm = PhoneConfirmViewModel(stub.repository, flagsOff, AnalyticsLogger(analytics))
            // No code was requested for this phone, so the four-digit entry is rejected.
            vm.dispatch(SmsConfirmationEvent.PrepareInitialState("79995550012", false, AUTHORIZATION))
            vm.dispatch(SmsConfirmationEvent.OnSmsTextChanged("0000"))
            settle { vm.currentState().isWrongCode }
            assertTrue(vm.currentState().isWrongCode)
            assertFalse(vm.currentState().isLoading) // the user can enter the code again
            // No token was stored.
            assertTrue(stub.prefs.getUser()?.userToken.isNullOrEmpty())
        }
        stopKoin()
    }
}
