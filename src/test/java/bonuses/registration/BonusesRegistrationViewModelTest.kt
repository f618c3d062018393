/*
 * Runs BonusesRegistrationViewModel against a stub server through StubUserRepository's repository.
 * The same repository is used first without a login and then after a code login made directly
 * through it, so the second view model sees a signed-in user.
 */
package bonuses.registration

import android.os.Looper
import app.torvolia.BonusesRegistrationAction
import app.torvolia.BonusesRegistrationEffect
import app.pelsara.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import stubserver.StubServer
import stubserver.UserEndpoints
import user.StubUserRepository

/** The bonus registration form: a guest is sent to login; a signed-in user's valid form is sent and moves on to the finish screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BonusesRegistrationViewModelTest {

    /**
     * Reads the last replayed effect without marking it handled, or null when none has been
     * emitted.
     */
    private fun BonusesRegistrationViewModel.lastEffect() = eventsFlow.replayCache.lastOrNull()?.peekContent()

    @Test
    fun guestNeedsLoginAndMemberRegisters() {
        val users = UserEndpoints()
        StubServer(users).start().use { server ->
            val repo: UserRepository = StubUserRepository(RuntimeEnvironment.getApplication(), server.baseUrl).repository
            val guest = BonusesRegistrationViewModel(repo)
            guest.dispatch(BonusesRegistrationAction.LoadProfile)
            // This is checked right after dispatch with no looper draining, so the guest's effect
            // arrives synchronously.
            assertEquals(BonusesRegistrationEffect.LoginRequired, guest.lastEffect())

            runBlocking {
                // getOrThrow makes a failed request fail the test; the code comes from the stub's
                // record for PHONE.
                repo.requestCode(UserRequestCodeApi(PHONE)).getOrThrow()
                repo.authByCode(UserAuthCodeApi(PHONE, code = users.codes.getValue(PHONE))).getOrThrow()
            }
            val vm = BonusesRegistrationViewModel(repo)
            vm.dispatch(BonusesRegistrationAction.LoadProfile)
            vm.dispatch(BonusesRegistrationAction.NameChanged("Ivan"))
            vm.dispatch(BonusesRegistrationAction.EmailChanged("ivan@example.ru"))
            // A name and an email enable the button.
            assertTrue(vm.currentState().isRegisterButtonEnabled)
            vm.dispatch(BonusesRegistrationAction.SubmitClick)
            // return@repeat only ends the current pass, so once an effect has arrived the later
            // passes still drain the looper but skip the 50 ms sleep.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (vm.lastEffect() != null) return@repeat; Thread.sleep(50) }
            assertEquals(BonusesRegistrationEffect.Navigate, vm.lastEffect())
            // The submitted email is now on the stored user.
            assertEquals("ivan@example.ru", repo.getUser().email)
        }
    }

    private companion object {
        const val PHONE = "+79000000004"
    }
}
