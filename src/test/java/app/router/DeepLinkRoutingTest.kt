/*
 * Routes links through CommandRouter and DeepLinkRouter under Robolectric. A browser-targeted web
 * link opens in an external activity only when one resolves, and action links turn into tab
 * commands. An edited link keeps its query order, and a deferred start-up command runs again once
 * its wait is lifted. Each test gets a fresh Koin context holding the URL handler, and the
 * deferred test adds its own start-up handler on top.
 */
package app.router

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.command.AuthorizationFlowType
import app.command.Command
import app.command.CommandHandler
import app.command.DeepLinkRouter
import app.command.NavigationResult
import app.command.ReferralCommand
import app.command.ScreenId
import app.command.ShowHistoryCommand
import app.command.ShowOfferCommand
import app.command.ShowTabOnMainCommand
import app.command.StartupCommand
import deeplink2.UrlCommandHandler
import events.EventWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A link handed to the CommandRouter reaches the command handler the start-up binds for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkRoutingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val page = "https://drugstore.example/catalog/?open_target=browser"

    /**
     * stopKoin in tearDown is what lets each test call startKoin again, since Koin refuses a
     * second start while a context is running.
     */
    @Before
    fun setUp() {
        // As SplashStartupModule binds it.
        startKoin { modules(module { single<CommandHandler>(named("service")) { UrlCommandHandler(app) } }) }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Registers a resolve entry for a VIEW intent with the BROWSABLE category on exactly this
     * page, so the package manager reports one browser able to open it.
     */
    private fun installBrowser() {
        val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "Main" } }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(page)).addCategory(Intent.CATEGORY_BROWSABLE)
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
    }

    @Test
    fun webLinkWithBrowserTargetOpensInTheBrowser() {
        installBrowser()
        CommandRouter().openDeepLink(DeepLink(page))

        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(page, started.dataString)
        // The started intent is pinned to the registered browser's package rather than left open.
        assertEquals("org.browser", started.`package`)
    }

    @Test
    fun withoutBrowserNothingStarts() {
        // With no resolve entry registered, no activity can take the link, so nothing is started.
        CommandRouter().openDeepLink(DeepLink(page))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun actionLinksBecomeTabCommands() {
        val offer = DeepLinkRouter.fromDeepLink(DeepLink("lanmenix://?action=offer&id=7&is_deeplink=true"))
        // id 7 and is_deeplink=true fill the nested offer command, with an empty string as its
        // middle argument, and the tab itself is null.
        assertEquals(ShowTabOnMainCommand(null, false, ShowOfferCommand(7, "", true)), offer)
        val favourites = DeepLinkRouter.fromDeepLink(DeepLink("lanmenix://?action=favorites"))
        assertEquals(ShowTabOnMainCommand(ShowTabOnMainCommand.Tab.FAVOURITES), favourites)
    }

    @Test
    fun aChangedLinkKeepsItsRepeatedParametersInOrder() {
        // Removing one parameter must not collapse the two id values into one.
        val link = DeepLink("https://drugstore.example/?action=cart&id=7&id=8&open_target=browser").mapParams { it.remove("open_target") }
        assertEquals(listOf("7", "8"), link.query.all("id"))
        assertEquals("https://drugstore.example/?action=cart&id=7&id=8", link.text)
    }

    @Test
    fun builtLinksRouteBackToTheirScreen() {
        val order = DeepLinkRouter.fromDeepLink(DeepLinks.openOrder(5)) as ReferralCommand
        assertEquals(ShowHistoryCommand(id = 5), order.next)
    }

    @Test
    fun deferredCommandsRunOnceTheirWaitIsOver() {
        var ready = false
        // Defers with WAIT_INITIALIZATION until ready is set, then asks for the main composable
        // screen, so one command exercises both outcomes.
        val startup = object : CommandHandler {
            override fun canHandle(command: Command) = command is StartupCommand
            override fun handle(command: Command) =
                if (ready) NavigationResult.DeferComposable(ScreenId.MAIN)
                else NavigationResult.Defer(AuthorizationFlowType.WAIT_INITIALIZATION)
        }
        loadKoinModules(module { single<CommandHandler>(named("startup")) { startup } })
        val router = CommandRouter()

        router.execute(StartupCommand)
        // The first deferral leaves the command queued under its wait type.
        assertTrue(router.hasPending(AuthorizationFlowType.WAIT_INITIALIZATION))
        ready = true
        // Re-running the queued command now yields DeferComposable(MAIN), which sends it to the
        // main screen's channel.
        router.runPending(AuthorizationFlowType.WAIT_INITIALIZATION)

        // Exactly one event is replayed on that channel, and it wraps the original command.
        assertEquals(StartupCommand, (router.getChannel(ScreenId.MAIN).replayCache.single() as EventWrapper<*>).peekContent())
        assertFalse(router.hasPending(AuthorizationFlowType.WAIT_INITIALIZATION))
    }
}
