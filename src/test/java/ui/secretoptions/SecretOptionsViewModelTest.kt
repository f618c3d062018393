/*
 * Saves options through one view model and reads them back through a new one built over the same
 * stores. The fake stores share one map, so a value set through a store's setter is what its
 * paired getter answers later.
 */
package ui.secretoptions

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.flow2.SessionView
import app.pelsara.UserRepository
import app.prefs.PrefsClient
import chat.ChatRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.di.fake

/** The secret options: what refresh() saves is what a new screen reads back from each store. */
@RunWith(RobolectricTestRunner::class)
class SecretOptionsViewModelTest {
    private val saved = mutableMapOf<String, Any?>()

    /** A store whose setters ([names]: getter to setter) keep the value its getter answers. */
    private inline fun <reified T> store(vararg names: Pair<String, String>): T = fake { method, args ->
        val getter = names.firstOrNull { it.second == method.name }?.first
        // A setter call stores its first argument under its getter's name and returns Unit; any
        // other call answers the value saved under its own name, or null if none was saved.
        if (getter != null) saved.put(getter, args[0]).let { Unit } else saved[method.name]
    }

    @Test
    fun refreshedOptionsAreReadBackFromTheirStores() {
        val session = store<SessionView>("isEnabled" to "setVisible", "getPageSize" to "setPageSize")
        val chat = store<ChatRepository>("readEnabledFlag" to "saveEnabledFlag")
        val user = store<UserRepository>("readVisibleFlag" to "saveVisibleFlag")
        val prefs = PrefsClient(ApplicationProvider.getApplicationContext<Application>())
        SecretOptionsViewModel(session, chat, user, prefs).apply {
            setVisible(true); setEnabled(true); setCounter(1); setLoading(true); setRefreshing(true); setCode(42)
            refresh()
        }

        // The second view model starts from nothing but the stores and prefs, so its state shows
        // exactly what refresh() wrote.
        assertEquals(SecretOptionState(true, true, 1, true, true, 42, false), SecretOptionsViewModel(session, chat, user, prefs).state.value)
    }
}
