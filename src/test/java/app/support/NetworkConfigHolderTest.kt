/*
 * Checks how NetworkConfigHolder turns the process exit records held by Robolectric's shadow
 * ActivityManager into reports. The first test adds four exits and expects back only the three
 * whose process name is the app's package name, each with its description, reason name and failure
 * flag. The second test checks that ExitReason counts an app-not-responding exit as a failure.
 */
package app.support

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkConfigHolderTest {

    @Test
    fun exitReportsKeepTheMainProcessAndTellFailuresApart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val manager = shadowOf(app.getSystemService(ActivityManager::class.java))
        // Adds one exit record with the given process name, reason code and description to the
        // shadow manager.
        fun exit(process: String, reason: Int, description: String) = manager.addApplicationExitInfo(
            ApplicationExitInfoBuilder.newBuilder().setProcessName(process).setReason(reason).setDescription(description).build()
        )
        exit(app.packageName, ApplicationExitInfo.REASON_CRASH, "boom")
        // A crash in the ':push' process: its name differs from the package name, so it must be
        // left out.
        exit("${app.packageName}:push", ApplicationExitInfo.REASON_CRASH, "other process")
        exit(app.packageName, ApplicationExitInfo.REASON_USER_REQUESTED, "swiped away")
        exit(app.packageName, ApplicationExitInfo.REASON_LOW_MEMORY, "killed")

        val reports = NetworkConfigHolder.getProcessExitReports(app).map { Triple(it.description, it.reasonName, it.isFailure) }

        assertEquals(
            setOf(Triple("boom", "CRASH", true), Triple("swiped away", "USER_REQUESTED", false), Triple("killed", "LOW_MEMORY", true)),
            reports.toSet(),
        )
        // Comparing sets alone would hide duplicates; the size check proves there are exactly
        // three reports.
        assertEquals(3, reports.size)
    }

    @Test
    fun anAppNotRespondingExitIsAFailure() {
        assertTrue(ExitReason.fromCode(ApplicationExitInfo.REASON_ANR).isFailure)
    }
}
