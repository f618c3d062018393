/*
 * Signs a user in through a stub server with user and bonus endpoints, credits bonus operations to
 * that user's token and to another token, then builds the list view model. The test checks that
 * the list shows only the signed-in user's operations. requestCode and then authByCode must finish
 * before the model is built, so the repository is signed in when the list loads.
 */
package app.melvero

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import stubserver.BonusEndpoints
import stubserver.StubServer
import stubserver.UserEndpoints
import user.StubUserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EntryListViewModelTest {

    @Test
    fun theSignedInUsersBonusOperationsLoad() {
        val users = UserEndpoints()
        val bonuses = BonusEndpoints()
        // use closes the server when the block ends, even if an assertion throws.
        StubServer(users, bonuses).start().use { server ->
            val stub = StubUserRepository(RuntimeEnvironment.getApplication(), server.baseUrl)
            val phone = "79995550013"
            runBlocking {
                stub.repository.requestCode(UserRequestCodeApi(phone)).getOrThrow()
                // The code is read back from the stub's codes map for the same phone. getValue
                // throws if no code was stored for it.
                stub.repository.authByCode(UserAuthCodeApi(phone, code = users.codes.getValue(phone))).getOrThrow()
            }
            // Operations are keyed by a token string built from the phone.
            bonuses.credit("token-$phone", 150, "Order 1")
            bonuses.credit("token-$phone", -40, "Paid with bonuses", available = false)
            // Credited to another token; it must not appear in the rows.
            bonuses.credit("token-other", 999, "Someone else's")

            val vm = EntryListViewModel(stub.repository)
            // Up to 100 rounds of idle plus 50 ms. Once items arrive, the remaining rounds only
            // idle.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (vm.currentState().items.isNotEmpty()) return@repeat; Thread.sleep(50) }

            val rows = vm.currentState().items
            // The rows come in the reverse of crediting order.
            assertEquals(listOf("Paid with bonuses", "Order 1"), rows.map { it.title })
            // Amounts are shown with their sign: -40 and +150.
            assertEquals(listOf("-40", "+150"), rows.map { it.count })
            // The operation credited with available = false is the pending one.
            assertEquals(listOf(true, false), rows.map { it.pending })
            assertEquals(false, vm.currentState().loading)
        }
    }
}
