/*
 * Draws BduiScreen(0, "") with no url in a bare ComponentActivity, so the page comes from the fake
 * remote config. It checks that the page's blocks are drawn and that a button's click_deeplink
 * reaches the command router. The page mixes an appbar, a text, an unknown block type and a
 * button, so the test also shows that the unknown block does not stop the blocks after it from
 * being drawn. Koin is built from fakes plus the BDUI and image loader startup modules. tearDown
 * closes the activity, disposes the screen's models and stops Koin.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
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
import app.config.RemoteConfigKey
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BduiScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Without a url the screen shows the page the remote config holds under RC_BDUI_SCREEN. */
    private val page = """{"blocks":[
        {"type":"appbar","title":"Winter care","start_button_type":"back"},
        {"type":"text","payload":{"text":"Vitamins for the cold months"}},
        {"type":"no_such_block","payload":{}},
        {"type":"button","payload":{"text":"See the offer","click_deeplink":"lanmenix://?action=offer&id=42"},"metadata":{"size":"m"}}
    ]}"""
    /**
     * A String call keyed RC_BDUI_SCREEN gets the page, any other String call gets an empty
     * string, and a boolean call gets false, so every flag read this way is off. Everything else
     * gets null.
     */
    private val remoteConfig = fake<RemoteConfig> { method, args ->
        when {
            method.returnType == String::class.java && args?.firstOrNull() == RemoteConfigKey.RC_BDUI_SCREEN -> page
            method.returnType == String::class.java -> ""
            // javaPrimitiveType because a Kotlin Boolean return is declared as the primitive
            // boolean, which a check against Boolean::class.java would not match.
            method.returnType == Boolean::class.javaPrimitiveType -> false
            else -> null
        }
    }

    private val routed = mutableListOf<Command>()
    /**
     * Accepts every command and records it, so routed.single() fails if the click dispatches none
     * or more than one.
     */
    private val handler = object : CommandHandler {
        override fun canHandle(command: Command) = true
        override fun handle(command: Command): NavigationResult { routed += command; return NavigationResult.Success }
    }
    /**
     * This same instance is drawn and then disposed in ScreenModelStore in tearDown.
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
    fun pageBlocksAreDrawnAndAButtonOpensItsDeepLink() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin {
            androidContext(app)
            modules(
                module { single { remoteConfig }; single { CommandRouter() }; single<CommandHandler> { handler } },
                // The page has no offers: the stores its offer cards read stay unused.
                module { single { fake<app.cart.CartRepository>() }; single { fake<favourites.FavouritesRepository>() }; single { fake<ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue>() }; single { fake<app.pelsara.UserRepository>() }; single { fake<regions.data.RegionRepository>() } },
                // Loaded by its name, as the manifest line has the app load it
                (Class.forName("ru.sylalio.lanmenix.bdui.impl.BduiModule").getDeclaredConstructor().newInstance() as StartupModule).module.value,
                ImageLoaderStartupModule().module.value,
            )
        }
        // Registers ComponentActivity with Robolectric's package manager so that ActivityScenario
        // can launch it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // Hosts the screen under KoinContext, which gives its composables the graph above, and
        // under InAppNotificationProvider.
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { KoinContext { InAppNotificationProvider { screen.Content() } } }
        }

        compose.onNodeWithText("Winter care").assertExists()
        compose.onNodeWithText("Vitamins for the cold months").assertExists()
        // waitForIdle lets the click's dispatch to the router finish before routed is read.
        compose.onNodeWithText("See the offer").performClick()
        compose.waitForIdle()
        assertEquals(42, ((routed.single() as ShowTabOnMainCommand).next as ShowOfferCommand).offerId)
    }
}
