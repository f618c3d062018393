/*
 * Exercises the environments view model with a hand-built config manager offering two servers and
 * a fake user repository that records its calls. Picking the non-default server must enable
 * saving. Saving must then make that server the manager's active config and call a logout method
 * on the user repository. Key scopes registered under an empty key are cleared afterwards so
 * view-model state does not carry into the next test.
 */
package app.environments.list

import app.mvi.ScopeRegistry
import app.pelsara.UserRepository
import neon.NeonClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig

/** The secret menu's API servers: another server, once picked and saved, becomes active after the user's data is dropped. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentsViewModelTest {
    @After
    fun tearDown() = ScopeRegistry.clearKeyScopes("")

    @Test
    fun savingAnotherServerSwitchesTheActiveConfigAndLogsOut() {
        val prod = ServerConfig("api", 443, false)
        val jenkins = ServerConfig("jenkins", 8080, true)
        val manager = object : NetworkConfigManager() {
            override val defaultConfig = prod
            override val defaultConfigSet = setOf(prod, jenkins)
            // Mutable so the manager can replace it; it starts as the two default servers.
            override var configSet: Set<ServerConfig> = defaultConfigSet
            override val dynamicHeaders = emptyMap<String, String>()
            override fun getBaseUrl(config: ServerConfig) = ""
            override fun onConfigChanged(config: ServerConfig) {}
        }
        val userCalls = mutableListOf<String>()
        // Records every call by method name; isAuthorized answers true so the model treats the
        // user as logged in, and all other calls return null.
        val user = fake<UserRepository> { method, _ -> userCalls += method.name; if (method.name == "isAuthorized") true else null }
        val model = EnvironmentsViewModel(manager, fake(), fake(), fake(), user, fake(), NeonClient())

        model.selectEnvironment(model.environmentsFlow.value.environments.first { it.domain == "jenkins" })
        assertTrue(model.environmentsFlow.value.saveButtonEnabled)
        model.saveActiveEnvironment()

        assertEquals(jenkins, manager.activeConfig)
        // Matches by prefix, so any method whose name begins with logout counts.
        assertTrue(userCalls.any { it.startsWith("logout") })
    }
}
