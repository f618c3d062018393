/*
 * Runs BonusRepository against a stub server whose endpoints can credit a user token, with a stub
 * user repository pointed at that server. The same binding id is loaded three times while the
 * server's state changes. The result moves from SecondState to ThirdState to BalanceInfo.
 * getStatus then answers the last loaded state without being given a binding id.
 */
package app.pelsara

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.user.model.User
import app.user.model.UserState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.di.fake
import stubserver.SberEndpoints
import stubserver.StubServer
import user.StubUserRepository

/** The user's partner-bonus state as BonusRepository reads it through the user repository from the server (stub). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BonusRepositoryTest {
    @Test
    fun theBonusStateFollowsTheUsersProgrammeAndBalance() = runBlocking {
        val sber = SberEndpoints()
        // use closes the server when the block ends, even if an assert fails.
        StubServer(sber).start().use { server ->
            val user = StubUserRepository(ApplicationProvider.getApplicationContext<Application>(), server.baseUrl)
            // The saved token "t1" is the one the server credits below, so the lookups reach that
            // user.
            user.repository.saveUser(User(userToken = "t1"))
            val bonuses = BonusRepository(user.repository, fake())

            // Not in the programme, in it without bonuses, in it with a balance.
            assertEquals(UserState.SecondState, bonuses.loadStatus("binding-1"))
            // A credit of 0 puts the user in the programme with nothing to show, giving
            // ThirdState.
            sber.credit("t1", 0)
            assertEquals(UserState.ThirdState, bonuses.loadStatus("binding-1"))
            // Crediting 150 turns the answer into BalanceInfo carrying that same 150.
            sber.credit("t1", 150)
            assertEquals(UserState.BalanceInfo(150), bonuses.loadStatus("binding-1"))
            assertEquals(UserState.BalanceInfo(150), bonuses.getStatus())
        }
    }
}
