/*
 * Launches the app's single activity with a deep-link intent whose url parameter carries an
 * encoded page address. It then waits until some WebView in the activity's view tree reports that
 * page as the last url it loaded. The match must be exact, so the page address has to come back
 * out of the link unchanged.
 */
package ru.sylalio.lanmenix.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitIdle

/** A tapped `webview` link opens its page: DeepLinkRouter -> ShowUrlCommand -> WebLauncher -> the tab's WebViewScreen loads the url. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class WebPageLinkStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun webviewLinkOpensThePage() {
        startApp()
        val page = "https://news.example/health/article"
        // Uri.encode escapes the page's own ':' and '/' characters, so they stay inside the url
        // parameter instead of splitting the outer link; the explicit class sends the intent to
        // the single activity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=webview&url=" + Uri.encode(page)),
            ApplicationProvider.getApplicationContext(), LanmenixComposeSingleActivity::class.java)
        // A depth-first walk that collects every WebView in the tree; a view that is neither a
        // WebView nor a ViewGroup yields an empty list.
        fun webViews(v: View): List<WebView> =
            if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
        ActivityScenario.launch<LanmenixComposeSingleActivity>(link).use { scenario ->
            compose.waitIdle {
                // Querying the root nodes lets the compose rule synchronize with pending
                // composition on each poll.
                compose.onAllNodes(isRoot()).fetchSemanticsNodes()
                var loaded: String? = null
                // Takes the url from the first WebView that has loaded anything; loaded stays null
                // until one has.
                scenario.onActivity { a -> loaded = webViews(a.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl } }
                loaded == page
            }
        }
    }
}
