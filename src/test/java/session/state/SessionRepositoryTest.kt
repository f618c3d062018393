/*
 * Runs SessionRepository over the preferences of a StubUserRepository and an in-memory settings
 * provider. The tests read the provider back to see what the repository pushed into it. The first
 * test walks the user and token changes: default user, setting a user, ready and not-ready tokens,
 * then clearing. The second shows the sync flag follows the user repository.
 */
package session.state

import app.user.model.User
import app.user.model.UserTokens
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionSettings
import session.SessionSettingsProvider
import user.StubUserRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionRepositoryTest {
    private val stub = StubUserRepository(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/")
    /**
     * update applies the lambda to the current value and stores the result in the flow, so
     * settings.state always shows the repository's last write.
     */
    private val settings = object : SessionSettingsProvider {
        override val stateFlow = MutableStateFlow(SessionSettings())
        override val state get() = stateFlow.value
        override fun update(update: SessionSettings.() -> SessionSettings) { stateFlow.value = state.update() }
    }

    @Test
    fun theUserAndTokensAreKeptAndHandedToTheSessionSettings() {
        val session = SessionRepository(stub.prefs, settings)
        assertFalse(session.isSessionReady())
        assertFalse(session.isAuthorized())
        assertEquals("", session.getSettings().userId) // a default user, created and saved on first read
        // A second repository over the same preferences sees the default user, so that user lives
        // in the preferences and not only in the first instance.
        assertEquals("", SessionRepository(stub.prefs, settings).getSettingsValue()?.userId)

        session.setSettings(User(userId = "42", sbUuid = "sb-1", userToken = "t"))
        // Setting a user copies its userId and sbUuid into the session settings.
        assertEquals("42" to "sb-1", settings.state.userId to settings.state.sbUuid)
        assertTrue(session.isAuthorized())
        // An access and refresh token together make the session ready.
        session.setSession(UserTokens(accessToken = "a", refreshToken = "r", userToken = "t"))
        assertTrue(session.isSessionReady())
        session.setSession(UserTokens(userToken = "t")) // no access pair: not ready
        assertFalse(session.isSessionReady())

        session.setSettings(null)
        // A null user resets both values to empty strings.
        assertEquals("" to "", settings.state.userId to settings.state.sbUuid)
    }

    @Test
    fun syncFollowsTheUsersSwitch() {
        val session = SessionRepository(stub.prefs, settings)
        assertFalse(session.isSyncEnabled)
        // The switch is flipped only on the user repository, yet the session sees it, so
        // isSyncEnabled is read through on each access.
        stub.repository.setSyncEnabled(true)
        assertTrue(session.isSyncEnabled)
    }
}
