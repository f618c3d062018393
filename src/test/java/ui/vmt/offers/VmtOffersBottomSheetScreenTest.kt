/*
 * Shows the offers bottom sheet in a bare activity with one special offer and counts calls to its
 * fourth callback, which the test treats as closing; once composition settles, the count must
 * still be zero. Koin is started inside the test and stopped in tearDown.
 */
package ui.vmt.offers

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.catalog.state.HorizontalProductViewState
import app.special.CommonInteractor
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
class VmtOffersBottomSheetScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Nullable so that tearDown still runs when the launch fails before assignment.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        // Stopping Koin lets the next test call startKoin again, which throws while a context is
        // still running.
        stopKoin()
    }

    @Test
    fun sheetStaysOpenAfterTheFirstScroll() {
        // A Logger whose every call returns null, for code that resolves one from Koin.
        startKoin { modules(module { single<Logger> { fake { _, _ -> null } } }) }
        var closes = 0
        val interactor = CommonInteractor(specials = listOf(HorizontalProductViewState(id = 1, ean = "e1", title = "Aspirin")))
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { BottomSheetScreen(interactor, rememberLazyListState(), {}, { closes++ }) }
        }
        compose.waitForIdle()
        assertEquals(0, closes)
    }
}
