/*
 * Runs UserPersonalDataViewModel against a real user repository that talks to a local stub server.
 * One test signs a user in through the request-code, code-login and edit calls, then checks the
 * state the model builds. The other test points the repository at a port where nothing listens and
 * checks the guest case. Both pass in the same fake RemoteConfig.
 */
package profile.personaldata

import app.config.RemoteConfig
import app.personaldata.UserPersonalDataEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.di.fake
import stubserver.StubServer
import stubserver.UserEndpoints
import user.StubUserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserPersonalDataViewModelTest {
    /**
     * One fake RemoteConfig is passed to every view model built here.
     */
    private val flagsOff = fake<RemoteConfig>()

    @Test
    fun theSignedInUserIsShown() {
        val users = UserEndpoints()
        // use closes the stub server even when an assertion fails.
        StubServer(users).start().use { server ->
            val stub = StubUserRepository(RuntimeEnvironment.getApplication(), server.baseUrl)
            val phone = "79995550014"
            runBlocking {
                // Each call ends in getOrThrow, so a stub failure stops the test at the step that
                // broke.
                stub.repository.requestCode(UserRequestCodeApi(phone)).getOrThrow()
                // The code is read from the stub's record for this phone, so sign-in succeeds
                // without knowing it in advance.
                stub.repository.authByCode(UserAuthCodeApi(phone, code = users.codes.getValue(phone))).getOrThrow()
                stub.repository.editUser(UserEditApi(name = "Anna", email = "app_tmp_mail_1@eap.ru")).getOrThrow()
            }
            val state = UserPersonalDataViewModel(stub.repository, flagsOff).currentState()
            // The raw 11-digit number is expected back formatted with a plus sign, brackets and
            // dashes.
            assertEquals("+7 (999) 555-00-14", state.phone)
            assertEquals("Anna", state.name)
            assertEquals("", state.email) // the server's placeholder address is not the user's
            assertFalse(state.isLoading)
        }
    }

    @Test
    fun aGuestGetsTheErrorAndNoData() {
        // Nothing is expected to listen on local port 9, so every request fails.
        val stub = StubUserRepository(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/")
        val vm = UserPersonalDataViewModel(stub.repository, flagsOff)
        // The guest state is expected to have no phone and not to be loading right after
        // construction.
        assertEquals("", vm.currentState().phone)
        assertFalse(vm.currentState().isLoading)
        // The error event arrives asynchronously. The test waits briefly, then reads the last
        // event kept in the flow's replay cache.
        Thread.sleep(200)
        assertEquals(UserPersonalDataEvent.ShowError, vm.eventsFlow.replayCache.last().peekContent())
    }
}
