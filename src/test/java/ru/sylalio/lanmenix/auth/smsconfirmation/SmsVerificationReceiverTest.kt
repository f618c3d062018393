/*
 * Checks that SmsVerificationReceiver, given a successful retrieved-SMS broadcast, starts the
 * consent intent it carries through the activity-result launcher it was built with. The launcher
 * has to come from a real composition, so the test composes a ComponentActivity first. It then
 * calls onReceive directly rather than sending a broadcast.
 */
package ru.sylalio.lanmenix.auth.smsconfirmation

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The SMS confirmation screen's receiver of Play services' retrieved-SMS broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsVerificationReceiverTest {

    @Test
    fun retrievedSmsOpensPlayServicesConsent() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // ComponentActivity has no manifest entry under the plain Application, so it is registered
        // here for ActivityScenario to launch.
        shadowOf(application.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = application.packageName
        })
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            lateinit var launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
            activity.setContent { launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {} }
            // Runs the composition so the lateinit launcher is assigned before the receiver uses
            // it.
            shadowOf(Looper.getMainLooper()).idle()

            val retrieved = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("consent"))
            SmsVerificationReceiver({}, null, launcher).onReceive(activity, retrieved)

            // The started intent's action matches the consent intent's own action, so the receiver
            // launched exactly what the broadcast carried.
            assertEquals("consent", shadowOf(activity).nextStartedActivityForResult.intent.action)
        }
    }
}
