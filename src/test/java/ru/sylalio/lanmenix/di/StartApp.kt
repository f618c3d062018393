package ru.sylalio.lanmenix.di

import android.os.Looper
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import regiondata.ConfigStore
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.LoopbackConfigManager
import stubserver.StubEndpoints
import stubserver.StubServer
import stubserver.UserEndpoints
import java.time.Duration

/** The stub server of the running start test: [resetStartup] closes it once the app has nothing in flight. */
var startedServer: StubServer? = null

/**
 * The app's start as the README's (initializers, start-up modules) with a stub server serving [endpoints] as its network,
 * [gaps] bound (a test's own stand-ins), and the city [region] chosen on an earlier run; the launch is the test's.
 */
fun startApp(
    vararg endpoints: StubEndpoints, region: RegionDbModel = RegionDbModel(id = 1, name = "Moscow", isActive = true),
    gaps: Module.() -> Unit = {},
): StubServer {
    Robolectric.setupContentProvider(InitializationProvider::class.java)
    repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
    val server = StubServer(*endpoints).start().also { startedServer = it }
    // The start's client keeps the start's setting (its headers: user token, region), pointed at the stub server; what
    // is made later gets the stub server's setting.
    pointStartClientAt(server.baseUrl)
    loadKoinModules(listOf(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } }, module(moduleDeclaration = gaps)))
    val koin = GlobalContext.get()
    runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(region)) }
    koin.get<app.prefs.PreferencesClient>().setNullableCount(1)
    return server
}

/** Signs [phone] in as a user does: the profile tab's login by the SMS code the stub server sent; ends on the member's profile tab. */
fun ComposeTestRule.signIn(users: UserEndpoints, phone: String) {
    tapTab(ru.sylalio.lanmenix.R.string.tab_profile)
    waitFor(text(ru.sylalio.lanmenix.R.string.enter_profile))
    onAllNodes(hasText(text(ru.sylalio.lanmenix.R.string.enter_profile)) and hasClickAction())[0].performClick()
    signInBySms(users, phone)
    waitFor(text(ru.sylalio.lanmenix.R.string.profile_settings_title))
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

/** Taps the bottom bar's tab named by the string [id] once the bar shows it. */
fun ComposeTestRule.tapTab(id: Int) {
    waitFor(text(id))
    onAllNodes(hasText(text(id)) and hasClickAction())[0].performClick()
}

/** On the SMS login form: [phone] with both consents asks for a code; the code the stub server sent signs in. */
fun ComposeTestRule.signInBySms(users: UserEndpoints, phone: String) {
    val digits = phone.filter(Char::isDigit).takeLast(10)
    fun code() = synchronized(users.codes) { users.codes.entries.singleOrNull { it.key.filter(Char::isDigit).takeLast(10) == digits }?.value }
    waitFor(text(StringRes.phoneLabel))
    waitSberIdGone()
    onAllNodes(hasSetTextAction())[0].performTextInput(digits)
    onAllNodes(isToggleable())[0].performClick()
    onAllNodes(isToggleable())[1].performClick()
    onNode(hasText(text(StringRes.authButtonTitle)) and hasClickAction()).performClick()
    waitIdle {
        code() != null && onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() &&
            onAllNodes(hasText(text(StringRes.phoneLabel))).fetchSemanticsNodes().isEmpty()
    }
    onAllNodes(hasSetTextAction())[0].performTextInput(code()!!)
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
