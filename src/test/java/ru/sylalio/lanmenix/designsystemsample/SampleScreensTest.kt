/*
 * Renders sample catalogue screens one at a time in a bare ComponentActivity and checks that each
 * one shows its components' texts. The showing helper registers and launches the activity, sets
 * the screen's Content under LocalRouter, and asserts every given text. It then runs an optional
 * follow-up step and always closes the scenario afterwards. The pharmacy card test wraps its
 * screen in a Koin context that holds the image loader module. The chapter list test passes a real
 * router, so a tap can be checked as navigation.
 */
package ru.sylalio.lanmenix.designsystemsample

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import routing.LocalRouter
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import org.junit.Assert.assertTrue
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.android.ext.koin.androidContext
import ru.sylalio.lanmenix.imageloader.initializer.ImageLoaderStartupModule
import screens.ChapterScreens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.designsystemsample.screen.BackgroundScreen
import ru.sylalio.lanmenix.designsystemsample.screen.BadgesScreen
import ru.sylalio.lanmenix.designsystemsample.screen.ButtonsScreen
import ru.sylalio.lanmenix.designsystemsample.screen.DesignSystemSampleMainScreen
import ru.sylalio.lanmenix.designsystemsample.screen.NavBarScreen
import ru.sylalio.lanmenix.designsystemsample.screen.PriceSampleScreen
import ru.sylalio.lanmenix.designsystemsample.screen.SuggestScreen
import ru.sylalio.lanmenix.designsystemsample.screen.TabBarScreen
import ru.sylalio.lanmenix.designsystemsample.screen.TextFieldsScreen

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SampleScreensTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * The router defaults to null, so screens that only draw get no router; then runs after the
     * text checks, while the activity is still open.
     */
    private fun showing(screen: ParcelableScreen, vararg texts: String, router: RouterState? = null, then: () -> Unit = {}) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric launches only activities its package manager knows, so ComponentActivity is
        // registered first, on every call.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // A new activity for each call keeps screens from sharing one composition; onActivity
        // returns the same scenario, which is kept so it can be closed.
        val scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent { CompositionLocalProvider(LocalRouter provides router) { screen.Content() } } }
        try {
            // Each text is matched as a substring and only the first match is checked, so a text
            // that repeats or sits inside a longer string passes; a check fails only when no node
            // contains the text.
            texts.forEach { rule.onAllNodesWithText(it, substring = true).onFirst().assertExists() }
            then()
        } finally {
            // Closing in finally lets the next showing call launch a new activity even when an
            // assertion here has failed.
            scenario.close()
        }
    }

    @Test
    fun sampleScreensShowTheirComponents() {
        showing(NavBarScreen(), "Navbar", "Заголовок", "Description")
        showing(SuggestScreen(), "Suggest", "Нурофен Экспресс", "Обезболивающие средства")
        showing(TabBarScreen(), "Tab bar")
        showing(BadgesScreen(), "Badges", "товар дня", "Ибупрофен", "до 15%")
        showing(PriceSampleScreen(), "Price", "409 ₽", "до 4")
        showing(ButtonsScreen(), "Buttons", "Primary", "Button Text", "Button Purchase")
        showing(TextFieldsScreen(), "Text Fields", "Code S", "Textarea L", "Промокод не найден", "Промокод не применён")
        // Chapters drawn by the decompiled Java screens.
        showing(screens.ChapterScreens.chatScreen(), "Normal/Offline", "Normal/Online", "Normal/Message")
        showing(screens.ChapterScreens.counterScreen(), "Primary", "Secondary", "Disabled")
        showing(screens.ChapterScreens.typographyScreen(), "Typography", "Удаляют 012")
    }

    @Test
    fun pharmacyCardChapterShowsTheCard() {
        // The pharmacy card gets its image loader through Koin, so only that module is started,
        // with the application context.
        startKoin { androidContext(ApplicationProvider.getApplicationContext()); modules(ImageLoaderStartupModule().module.value) }
        try {
            showing(
                ChapterScreens.pharmacyCardScreen(), "Pharmacy Card", "Примерфарм", "Автозаводская, ул. Примерная 1",
                "Будет готов сегодня после 16:00", "Забрать сегодня после 18:00", "В наличии 5 из 7",
                "Аптека из другого региона", "Минимальная сумма заказа 300 ₽",
            )
        } finally {
            // stopKoin in finally frees the global Koin context for other tests, even when an
            // assertion fails.
            stopKoin()
        }
    }

    @Test
    fun chapterListOpensTheChapterScreen() {
        val main = DesignSystemSampleMainScreen()
        // The main screen is alone on the first stack, so the top can become BackgroundScreen only
        // through the tap below.
        val router = RouterState(
            SnapshotStateStack(listOf<Screen>(main), 1), "root", null, MutableOrderedSet.from(emptySet()),
            SnapshotStateStack(emptyList<Screen>(), 0), MutableOrderedSet.from(emptySet()),
        )
        // "Design" is matched as a substring and only confirms that the main screen has drawn; the
        // tap happens in then, while the activity is still open.
        showing(main, "Design", router = router) {
            rule.onNodeWithText("Background").performClick()
            // Lets the click's navigation and recomposition settle before the router's top screen
            // is read.
            rule.waitForIdle()
            assertTrue(router.state.top is BackgroundScreen)
        }
    }
}
