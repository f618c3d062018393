/*
 * Schedules and cancels the SDK's one-time background event work through WorkManager. Scheduling
 * and cancelling share a name that serves as both the unique-work name and the tag, so
 * cancelBackgroundWork removes whatever scheduleOneTimeEventWork enqueued.
 */
package app.work2

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import cloud.galvenor.mobile_sdk.services.GalvenorOneTimeEventWorker
import cloud.galvenor.mobile_sdk.utils.e_2
import config.AppIdentity
import java.util.concurrent.TimeUnit

internal object GalvenorWorkManager {

    /**
     * Both names end in the app-identity suffix, so work from different identities doesn't share a
     * name.
     */
    private val backgroundWorkName = "GalvenorBackgroundWorkManager-${AppIdentity.suffix()}"
    private val notificationWorkName = "GalvenorNotificationWorkManager-${AppIdentity.suffix()}"

    fun cancelBackgroundWork(context: Context): Operation = WorkManager
        .getInstance(context)
        .cancelAllWorkByTag(backgroundWorkName)

    fun scheduleOneTimeEventWork(context: Context) {
        e_2.d {
            // The worker starts no sooner than 120 seconds after enqueueing and only while a
            // network connection is available.
            val oneTimeRequest = OneTimeWorkRequest.Builder(GalvenorOneTimeEventWorker::class.java)
                .setInitialDelay(120L, TimeUnit.SECONDS)
                .addTag(backgroundWorkName)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()

            // KEEP drops the new request while work with this name is still pending or running, so
            // repeated calls neither stack jobs nor restart the delay.
            WorkManager.getInstance(context).beginUniqueWork(
                backgroundWorkName,
                ExistingWorkPolicy.KEEP,
                oneTimeRequest
            ).enqueue()
        }
    }
}
