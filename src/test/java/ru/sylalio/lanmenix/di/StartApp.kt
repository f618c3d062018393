package ru.sylalio.lanmenix.di

import android.os.Looper
import android.os.Parcel
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.resources2.StringRes
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import navigation.compose.Screen
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import regiondata.ConfigStore
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthCodeApi
import ru.sylalio.lanmenix.core.network.user.dto.UserRequestCodeApi
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.LoopbackConfigManager
import stubserver.StubEndpoints
import stubserver.StubServer
import stubserver.UserEndpoints
import java.time.Duration

/** A root screen that stands for one the start does not bind yet. */
class StubRoot(override val key: String) : ParcelableScreen {
    @Composable
    override fun Content() = Text("$key root")
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit
}

/** A stand-in for a binding the start does not make yet (other parts' navigators, roots); kept only while unbound. */
inline fun <reified T : Any> Module.gap() {
    if (runCatching { GlobalContext.get().getOrNull<T>() }.getOrNull() == null) single<T> {
        fake<T> { m, _ -> if (Screen::class.java.isAssignableFrom(m.returnType)) StubRoot(T::class.java.simpleName) else null }
    }
}

/** The stub server of the running start test: [resetStartup] closes it once the app has nothing in flight. */
var startedServer: StubServer? = null

/**
 * The app's start as the README's (initializers, start-up modules) with a stub server serving [endpoints] as its network,
 * [gaps] bound, and the city [region] chosen on an earlier run; the launch is the test's.
 */
fun startApp(
    vararg endpoints: StubEndpoints, region: RegionDbModel = RegionDbModel(id = 1, name = "Moscow", isActive = true),
    serverFirst: Boolean = false, gaps: Module.() -> Unit = {},
): StubServer {
    Robolectric.setupContentProvider(InitializationProvider::class.java)
    repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
    val server = StubServer(*endpoints).start().also { startedServer = it }
    // With [serverFirst] the bindings that gaps look up are made for the stub server; else for the start's setting
    // (its headers), pointed at the stub server below.
    val network = module { single<NetworkConfigManager> { LoopbackConfigManager(server) } }
    if (serverFirst) loadKoinModules(network)
    loadKoinModules(listOf(network, module(moduleDeclaration = gaps)))
    pointStartClientAt(server.baseUrl)
    val koin = GlobalContext.get()
    runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(region)) }
    koin.get<app.prefs.PreferencesClient>().setNullableCount(1)
    return server
}

/** Signs [phone] in through the app's user repository with the code the stub server sent. */
fun signIn(users: UserEndpoints, phone: String) = runBlocking {
    val repo = GlobalContext.get().get<app.pelsara.UserRepository>()
    repo.requestCode(UserRequestCodeApi(phone)).getOrThrow()
    repo.authByCode(UserAuthCodeApi(phone, code = synchronized(users.codes) { users.codes.getValue(phone) })).getOrThrow()
}

/** Waits until [done], running the main looper's due tasks between checks (what the app posts comes late under load). */
fun ComposeTestRule.waitIdle(timeoutMillis: Long = 60_000, done: () -> Boolean) = try {
    waitUntil(timeoutMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }
} catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
    // What the screen shows and what the app asked the stub server tell where it stopped.
    val shown = runCatching { onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text] } }
    throw AssertionError("${e.message}; shown: ${shown.getOrNull()}; requests: ${startedServer?.log?.let { synchronized(it) { it.toList() } }}", e)
}

/** Waits until a node shows [text]. */
fun ComposeTestRule.waitFor(text: String) = waitIdle { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

fun text(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

/** The login form offers Sber ID until its first state comes from the server: waits until it has come (the button is gone). */
fun ComposeTestRule.waitSberIdGone() = waitIdle { onAllNodes(hasText(text(ru.sylalio.lanmenix.R.string.auth_login_by_sber_id))).fetchSemanticsNodes().isEmpty() }

/** On the SMS login form: the phone 9001234567 with both consents asks for a code; the code the stub server sent signs in. */
fun ComposeTestRule.signInBySms(users: UserEndpoints) {
    waitFor(text(StringRes.phoneLabel))
    waitSberIdGone()
    onAllNodes(hasSetTextAction())[0].performTextInput("9001234567")
    onAllNodes(isToggleable())[0].performClick()
    onAllNodes(isToggleable())[1].performClick()
    onNode(hasText(text(StringRes.authButtonTitle)) and hasClickAction()).performClick()
    waitIdle {
        synchronized(users.codes) { users.codes.isNotEmpty() } && onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() &&
            onAllNodes(hasText(text(StringRes.phoneLabel))).fetchSemanticsNodes().isEmpty()
    }
    onAllNodes(hasSetTextAction())[0].performTextInput(synchronized(users.codes) { users.codes.values.single() })
}

/**
 * Leaves nothing of the test's app in flight: runs the main looper until the stub server has answered every request
 * and the app asked nothing new meanwhile, then closes the server.
 */
fun settleStartedServer() {
    val server = startedServer ?: return
    startedServer = null
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        val asked = server.log.size
        runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        if (server.idle && server.log.size == asked) break
    }
    server.close()
}
