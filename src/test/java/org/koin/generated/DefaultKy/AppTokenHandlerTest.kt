/*
 * Feeds AppTokenHandler failures and save results and reads the status each one leaves on the
 * WebLinkEventBus it shares.
 */
package org.koin.generated.DefaultKy

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppTokenHandlerTest {
    @Test
    fun theTokenServiceAnswerSetsTheAppTokenStatus() {
        val bus = WebLinkEventBus(CoroutineScopes())
        val handler = AppTokenHandler(object : ServiceTwo {}, AppTokenStore(), bus, CoroutineScopes())

        // Code 403 maps to ClientStatus.DENIED, and code -1 to ServerStatus.ERROR.
        handler.handleResult(NetworkException("denied", 403, null), null)
        assertEquals(ClientStatus.DENIED, bus.status.value)
        handler.handleResult(NetworkException("unreachable", -1, null), null)
        assertEquals(ServerStatus.ERROR, bus.status.value)
        // A successful response carrying code, state and token gives SUCCESS.
        handler.handleSaveResult(AppTokenResponse(true, AppTokenData("code", "state", "token")), null)
        assertEquals(AuthStatus.SUCCESS, bus.status.value)
        // The same response without a state is treated as a server error.
        handler.handleSaveResult(AppTokenResponse(true, AppTokenData("code", null, "token")), null)
        assertEquals(ServerStatus.ERROR, bus.status.value)
    }
}
