/*
 * Renders WebViewScreenContainer's content inside a bare ComponentActivity and checks two states.
 * Right after composition, its WebView has been told to load a fixed page and exactly one node
 * carries progress-bar semantics. After the WebView client reports onPageFinished for that page,
 * no such node remains. Koin is started holding only a DevMenuListener whose callbacks do nothing.
 */
package ru.sylalio.lanmenix.webview.screens

import android.app.Application
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.devmenu.DevMenuKey
import app.devmenu.DevMenuListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewScreenContainerTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric launches only registered activities, so ComponentActivity is added to the
        // package manager before each test.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        stopKoin() // in case a test before left its Koin application running
        startKoin {
            modules(module {
                // A factory definition, so each lookup gets a new listener.
                factory<DevMenuListener> {
                    object : DevMenuListener {
                        override fun onKey(devMenuKey: DevMenuKey) = Unit
                        override fun onClose() = Unit
                    }
                }
            })
        }
    }

    /**
     * Stays null until the test launches its scenario.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        stopKoin()
    }

    /**
     * Depth-first search that returns the first view passing the test, starting with this view
     * itself; it returns null if none passes.
     */
    private fun View.find(test: (View) -> Boolean): View? = takeIf(test)
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(test) } }

    @Test
    fun screenLoadsItsPageAndShowsTheSpinnerUntilThePageFinishes() {
        lateinit var activity: ComponentActivity
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            activity = it
            it.setContent { WebViewScreenContainer().Content() }
        }
        compose.waitForIdle()
        // The cast fails the test if no WebView is found in the tree.
        val webView = activity.window.decorView.find { it is WebView } as WebView
        assertEquals("https://www.pharmacy.example", shadowOf(webView).lastLoadedUrl)
        // Matches any node that has ProgressBarRangeInfo, so a second progress indicator anywhere
        // would also change the counts asserted here.
        val spinner = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        spinner.assertCountEquals(1)

        // The page reports it has loaded: the spinner over the web view goes.
        compose.runOnUiThread { shadowOf(webView).webViewClient.onPageFinished(webView, "https://www.pharmacy.example") }
        // The collection is queried again at this point, so the count reflects recomposition after
        // the page-finished callback.
        spinner.assertCountEquals(0)

    }
}
