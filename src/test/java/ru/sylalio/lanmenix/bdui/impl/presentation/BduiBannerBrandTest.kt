/*
 * Draws BduiScreen(0, "") in a bare ComponentActivity with Koin built by hand. A fake remote
 * config serves the page JSON, a CommandRouter with one catch-all handler records every command,
 * the stores that offer cards read are fakes, and the BDUI and image loader modules come from
 * their startup modules. The test checks that the banner list's and brand block's titles are
 * drawn, then taps the first clickable node and expects the banner's offer route to arrive.
 * tearDown closes the activity, disposes the screen's models and stops Koin, in that order.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.command.Command
import app.command.CommandHandler
import app.command.NavigationResult
import app.command.ShowOfferCommand
import app.command.ShowTabOnMainCommand
import app.config.RemoteConfig
import app.router.CommandRouter
import cafe.adriel.voyager.core.model.ScreenModelStore
import inappnotification2.InAppNotificationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.compose.KoinContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.imageloader.initializer.ImageLoaderStartupModule

/** The page's banner list and brand blocks are drawn, and a banner tap opens the banner's route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BduiBannerBrandTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * One banner whose route is the offer with id 7, the id the final assertion expects, and a
     * brand block with two items.
     */
    private val page = """{"blocks":[
        {"type":"banner_list","metadata":{"title":"Deals"},"payload":{"banners":{"meta_mobile":[{"data":[
            {"src":"https://img.test/b.png","route":"lanmenix://?action=offer&id=7","date_end":"2099-12-31"}]}]}}},
        {"type":"brand","metadata":{"title":"Winter brands"},"payload":{"items":[{"id":"3"},{"id":"4"}]}}
    ]}"""
    private val routed = mutableListOf<Command>()
    /**
     * This same instance is drawn and then disposed in ScreenModelStore, so its screen models do
     * not carry over into the next test.
     */
    private val screen = BduiScreen(0, "")
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        ScreenModelStore.onDispose(screen)
        stopKoin()
    }

    @Test
    fun bannerAndBrandBlocksAreDrawnAndABannerOpensItsRoute() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Accepts every command and returns Success, so routed holds exactly what the router
        // dispatched. routed.single() fails on none or on more than one.
        val handler = object : CommandHandler {
            override fun canHandle(command: Command) = true
            override fun handle(command: Command): NavigationResult { routed += command; return NavigationResult.Success }
        }
        startKoin {
            androidContext(app)
            modules(
                module {
                    // Answers every String-returning call with the page, whatever the key, and
                    // every other call with null.
                    single { fake<RemoteConfig> { method, _ -> if (method.returnType == String::class.java) page else null } }
                    single { CommandRouter() }
                    single<CommandHandler> { handler }
                },
                // The page has no offers: the stores its offer cards read stay unused.
                module { single { fake<app.cart.CartRepository>() }; single { fake<favourites.FavouritesRepository>() }; single { fake<ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue>() }; single { fake<app.pelsara.UserRepository>() }; single { fake<regions.data.RegionRepository>() } },
                // Loaded by its name, as the manifest line has the app load it
                (Class.forName("ru.sylalio.lanmenix.bdui.impl.BduiModule").getDeclaredConstructor().newInstance() as StartupModule).module.value,
                ImageLoaderStartupModule().module.value,
            )
        }
        // Registers ComponentActivity with Robolectric's package manager so that ActivityScenario
        // can resolve and launch it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // The screen is hosted under KoinContext, which gives its composables the graph above, and
        // under InAppNotificationProvider.
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { KoinContext { InAppNotificationProvider { screen.Content() } } }
        }

        compose.onNodeWithText("Deals").assertExists()
        compose.onNodeWithText("Winter brands").assertExists()
        compose.onNodeWithText("2").assertExists()
        // The first clickable node is taken to be the banner, which belongs to the page's first
        // block.
        compose.onAllNodes(hasClickAction())[0].performClick()
        compose.waitForIdle()
        assertEquals(7, ((routed.single() as ShowTabOnMainCommand).next as ShowOfferCommand).offerId)
    }
}
