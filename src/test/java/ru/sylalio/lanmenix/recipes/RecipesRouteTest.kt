/*
 * Checks the recipes startup module's routing without the app. Koin starts with only that module
 * and a recording logger. ScreenRouter.show pushes the recipes main screen onto a recording tab
 * router, and that screen is then composed on a bare activity. Its title and second item must be
 * shown, and exactly one ScreenEvent must be logged. A RecipeNavigator details destination must
 * push the same kind of screen again. tearDown closes the scenario and stops Koin, so neither
 * outlives the test.
 */
package ru.sylalio.lanmenix.recipes

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.navigation.tab.TabRouter
import app.resources2.StringRes
import app.routing.ScreenRouter
import events.ScreenEvent
import logging.Logger
import loginfo.ActivityStatus
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recipes.RecipeDestination
import recipes.RecipeNavigator
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.recipes.initializer.RecipesStartupModule
import ru.sylalio.lanmenix.recipes.screens.RecipesMainScreen

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecipesRouteTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Only logInfo calls are recorded; the test expects exactly one, the screen's ScreenEvent.
     */
    private val logged = mutableListOf<ActivityStatus>()
    private val appLogger = object : Logger {
        override fun logError(logErrorType: LogErrorType) = Unit
        override fun logInfo(logInfo: ActivityStatus) { logged += logInfo }
        override fun logMessage(msg: String, args: Array<out Any?>, priority: Int, e: Throwable?) = Unit
    }

    /** The tab router of the profile tab, recording what is opened on it. */
    private val opened = mutableListOf<Screen>()
    /**
     * Only pushScreen records anything; every other member returns a fixed value or does nothing.
     */
    private val tabRouter = object : TabRouter {
        override val currentIndex = 4
        override val screenKeys = emptySet<String>()
        override fun handleBack() = false
        override fun replaceScreen(screen: Screen, tabIndex: Int) = Unit
        override fun pushScreen(screen: Screen, tabIndex: Int) { opened += screen }
        override fun setRootScreen(screen: Screen, tabIndex: Int) = Unit
        override fun selectTabWithHistory(index: Int, canReselect: Boolean, addToHistory: Boolean) = Unit
        override fun restoreScreenState(screenStateKey: String) = Unit
    }

    /**
     * Nullable so tearDown can run even if the test fails before the activity is launched.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        stopKoin()
    }

    @Test
    fun recipesActionOpensTheRecipesPageOnTheCurrentTab() {
        // RecipesStartupModule exposes its module lazily; value builds it. The logger is bound in
        // its own module alongside it.
        val koin = startKoin { modules(module { single<Logger> { appLogger } }, RecipesStartupModule().module.value) }.koin
        // show pushes its screen before returning, so opened holds exactly that screen on the next
        // line.
        koin.get<ScreenRouter>().show(tabRouter)
        val screen = opened.single() as RecipesMainScreen

        val app = ApplicationProvider.getApplicationContext<Application>()
        // ComponentActivity is registered with Robolectric's package manager, as the plain
        // Application does not declare it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            // KoinContext hands the started Koin to the screen's composables.
            it.setContent { KoinContext { screen.Content() } }
        }
        compose.onNodeWithText(app.getString(StringRes.recipes_title)).assertExists()
        compose.onNodeWithText(app.getString(StringRes.recipes_item_second)).assertExists()
        // The event is compared by value, with the screen's simple class name as its name.
        assertEquals(listOf(ScreenEvent("RecipesMainScreen")), logged)

        // The main container's recipe links (RecipeCommand, RecipeScanCommand) open the same page.
        koin.get<RecipeNavigator>().open(tabRouter, RecipeDestination.Details("5", fromPush = true))
        // Two pushes in all: the first from show, the second from the navigator's details
        // destination.
        assertTrue(opened.last() is RecipesMainScreen && opened.size == 2)
    }
}
