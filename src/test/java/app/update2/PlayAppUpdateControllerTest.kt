/*
 * Drives PlayAppUpdateController against Play's FakeAppUpdateManager. checkUpdates asks the fake
 * for update info, and the controller's state flow reports percentage and status as the fake's
 * flexible-update events are played.
 */
package app.update2

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Play's flexible update: an available update starts the flow and its download progress is published; no update publishes status 5. */
@RunWith(RobolectricTestRunner::class)
class PlayAppUpdateControllerTest {
    /**
     * The fake is handed to the controller, so each test scripts the store through it.
     */
    private val store = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())
    private val controller = PlayAppUpdateController(store)
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    /**
     * The fake delivers its results through the main looper, so each step is followed by draining
     * it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun availableUpdateStartsTheFlowAndPublishesItsProgress() {
        store.setUpdateAvailable(2)
        controller.checkUpdates(activity)
        idle()
        // The check opened the fake's confirmation dialog, which means the update flow was
        // started.
        assertTrue(store.isConfirmationDialogVisible)
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.setTotalBytesToDownload(2048)
        store.setBytesDownloaded(512)
        idle()
        // 512 of 2048 bytes gives 25 percent.
        assertEquals(25, controller.getState().value.percentage)
        store.downloadCompletes()
        idle()
        assertEquals(100, controller.getState().value.percentage)
    }

    @Test
    fun noUpdatePublishesStatusFive() {
        store.setUpdateNotAvailable()
        controller.checkUpdates(activity)
        idle()
        assertEquals(5, controller.getState().value.status)
    }
}
