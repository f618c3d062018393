/*
 * Starts Koin and the SDK initialiser on a Robolectric app, then checks that PdfViewModel reaches
 * an error state when its document download fails. The result arrives asynchronously. The test
 * therefore keeps running the main looper until isError turns true or ten seconds pass. The
 * teardown empties the shared resolver registry.
 */
package org.koin.generated.DefaultKy

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sid.sdk.init.SID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviewStateHandlerTest {
    @After
    fun tearDown() {
        stopKoin()
        // Both maps of the shared registry are emptied so the SDK's instances from this run are
        // not found by a later test.
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun aDocumentThatFailsToDownloadShowsThePdfViewersError() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app) }
        SID.Initializer.initialize(app)
        val viewModel = get<PdfViewModel>()

        // The SDK's servers are unreachable: the download's error step goes through the SDK's handler to the viewer.
        viewModel.loadPdf(SidUrlConfig.buildUrl("offer.pdf"))
        val deadline = System.currentTimeMillis() + 10_000
        while (!viewModel.state.value.isError && System.currentTimeMillis() < deadline) {
            // Idling the shadow main looper runs the tasks posted to it, which Robolectric
            // otherwise holds until told. The sleep gives background work time between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // It is checked once more after the loop, so reaching the deadline fails the test instead
        // of passing quietly.
        assertTrue(viewModel.state.value.isError)
    }
}
