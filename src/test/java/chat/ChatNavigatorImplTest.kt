/*
 * Checks that the chat screen factory, asked for the pharmacist chat, does four things. It returns
 * the chat container screen, switches the repository's department to Pharmacist, signs the fake
 * user into the chat core's service locator with a department entry, and sets the pharmacist title
 * on the chat theme's toolbar. Koin is started with the edna and chat startup modules on top of a
 * module of test doubles, so each effect can be read back from those doubles or from the chat core
 * afterwards. The startup reset runs both before and after the test.
 */
package chat

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.pelsara.UserRepository
import app.resources2.StringRes
import app.user.model.User
import edna.chatcenter.ui.visual.core.ChatCenterUI
import kotlinx.coroutines.flow.flowOf
import navigators.ChatScreenFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.chat.LanmenixChatContainerScreen
import ru.sylalio.lanmenix.chat.initializer.ChatStartupModule
import ru.sylalio.lanmenix.chat.initializer.EdnaStartupModule
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatNavigatorImplTest {

    /**
     * In-memory ChatRepository: the enabled flag is always true, the unread count is a single 0,
     * and push handling does nothing. dept starts at Operator, so its later value Pharmacist shows
     * that setRole was called.
     */
    private class Repo : ChatRepository {
        var dept = ChatDepartment.Operator
        override fun readEnabledFlag() = true
        override fun saveEnabledFlag(enabled: Boolean) {}
        override fun observeUnreadMessagesCount() = flowOf(0)
        override fun handleThreadsPush() {}
        override fun currentUser() = dept
        override fun setRole(role: ChatDepartment) { dept = role }
    }

    // An earlier start in this process may have signed its own user into the chat core; this one's is dropped for the next.
    @Before
    fun setUp() = resetStartup()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun pharmacistChatAuthorizesUserAndOpensContainer() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The fake answers by method name: isAuthorized gives true, getUser gives a user with id
        // "42", and any other method gives null. The chat user's identifier "42" asserted below
        // comes from this user.
        val users = fake<UserRepository> { m, _ ->
            when (m.name) { "isAuthorized" -> true; "getUser" -> User(userId = "42", phone = "+70000000000"); else -> null }
        }
        val repo = Repo()
        // The first module supplies the Context, the ChatRepository and the UserRepository the
        // test controls, next to the two startup modules under test.
        val koin = startKoin {
            modules(module { single<Context> { context }; single<ChatRepository> { repo }; single { users } })
            modules(EdnaStartupModule().module.value, ChatStartupModule().module.value)
        }.koin
        // The same ChatCenterUI single is read at the end, for the theme that create sets on it.
        val chat = koin.get<ChatCenterUI>()
        val factory = koin.get<ChatScreenFactory>()

        val screen = factory.create(context, isPharmacist = true)

        assertTrue(screen is LanmenixChatContainerScreen)
        assertEquals(ChatDepartment.Pharmacist, repo.dept)
        // The chat user is resolved from the chat core's own global locator, not from Koin, and
        // cast from the untyped instance.
        val user = LocatorContext.locator.resolveInstance(ChatUser::class).instance as ChatUser
        assertEquals("42", user.identifier)
        assertEquals("pharm", user.data?.get("department"))
        // theme!! makes the test fail if create left the chat's theme unset.
        assertEquals(StringRes.chatPharmacistTitle, chat.theme!!.flows.chatFlow.navigationBar.toolbarHeaderText.text?.textResId)
    }
}
