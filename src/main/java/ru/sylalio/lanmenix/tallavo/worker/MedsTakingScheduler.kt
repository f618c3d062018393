/*
 * A CoroutineWorker that loads medicine takings for a date range ending tomorrow and shows them as
 * notifications through the repository. scheduleExecution enqueues a one-time run whose input flag
 * picks whether the range starts today. scheduleWork enqueues an 8-hour periodic run with that
 * flag set to false. A remote-config switch is checked first on every run, and when it is off the
 * run does nothing further.
 */
package ru.sylalio.lanmenix.tallavo.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Data
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.tallavo.repository.MedsScheduleRepository
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.TimeUnit

class MedsTakingScheduler(
    context: Context,
    params: WorkerParameters,
    private val repository: MedsScheduleRepository,
    private val remoteConfig: RemoteConfig
) : CoroutineWorker(context, params) {
    /**
     * Returns success when the feature is off or notifications were shown. It returns failure only
     * when the repository reports notifications unavailable.
     */
    override suspend fun doWork(): Result {
        // With the tallavo disabled remotely, the periodic job cancels itself so it stops waking
        // up. A one-time run just exits with success.
        if (!remoteConfig.isEnabled(RemoteConfigKey.RC_IS_TALLAVO_ENABLED)) {
            if (tags.contains(TOMORROW_MEDS_SCHEDULE_WORK_TAG))
                WorkManager.getInstance(applicationContext)
                    .cancelAllWorkByTag(TOMORROW_MEDS_SCHEDULE_WORK_TAG)
            return Result.success()
        }

        val tomorrowLocalDate = LocalDate.now().plusDays(1)
        val today = LocalDate.now()
        // The literal key must equal INPUT_DATA_KEY_SCHEDULE_TODAY_MEDS, or the flag reads as its
        // default of false. That default covers the periodic request too.
        val isScheduleTodayMeds = inputData.getBoolean("is_schedule_today_meds", false)
        // Example: on 10 June a true flag gives 10 to 11 June, and false gives 11 to 11 June.
        val scheduleMedsDate = when (isScheduleTodayMeds) {
            true -> today
            false -> tomorrowLocalDate
        }
        // The range always ends with tomorrow, whichever day it starts on.
        val medsItems = repository.getTakings(
            from = scheduleMedsDate,
            to = tomorrowLocalDate
        ).firstOrNull()?.takes ?: emptyList()
        // Only the first element's takes are used. An empty result still reaches
        // showTakingNotifications as an empty list. For periodic work, failure does not stop later
        // runs; WorkManager schedules the next interval anyway.
        return if (repository.isNotificationsAvailable()) {
            repository.showTakingNotifications(medsItems, true)
            Result.success()
        } else {
            Result.failure()
        }
    }

    companion object {
        /**
         * An 8-hour period allows up to three runs a day.
         */
        private const val REPEAT_INTERVAL_HOURS = 8
        private const val INPUT_DATA_KEY_SCHEDULE_TODAY_MEDS = "is_schedule_today_meds"
        /**
         * This is used as a unique work name, not added as a tag on the request.
         */
        private const val TOMORROW_MEDS_EXECUTE_WORK_TAG = "TOMORROW_MEDS_EXECUTE_WORK_TAG"
        private const val TOMORROW_MEDS_SCHEDULE_WORK_TAG = "TOMORROW_MEDS_SCHEDULE_WORK_TAG"

        fun scheduleExecution(
            context: Context,
            isScheduleTodayMeds: Boolean
        ) {
            // With KEEP, if work under this unique name is still pending or running, this request
            // is dropped along with its flag.
            val request = OneTimeWorkRequestBuilder<MedsTakingScheduler>()
                .setInputData(
                    Data.Builder()
                        .putBoolean(INPUT_DATA_KEY_SCHEDULE_TODAY_MEDS, isScheduleTodayMeds)
                        .build()
                )
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    TOMORROW_MEDS_EXECUTE_WORK_TAG,
                    ExistingWorkPolicy.KEEP,
                    request
                )
        }


        /**
         *  @param context [Context] of the application or activity.
         *  @param workerDelay [Duration] to delay the worker, [Duration.ZERO] is default.
         */
        fun scheduleWork(
            context: Context,
            workerDelay: Duration = Duration.ZERO
        ) {
            val request = PeriodicWorkRequestBuilder<MedsTakingScheduler>(
                REPEAT_INTERVAL_HOURS.toLong(),
                TimeUnit.HOURS
            ).apply {
                setInputData(
                    Data.Builder()
                        .putBoolean(INPUT_DATA_KEY_SCHEDULE_TODAY_MEDS, false)
                        .build()
                )
                // Zero means no initial delay is set, so the first run is due at once.
                if (workerDelay != Duration.ZERO) {
                    setInitialDelay(workerDelay)
                }
            }.build()

            // With KEEP, calling this again while the periodic work exists changes neither its
            // period nor its delay, and the new request is discarded.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    TOMORROW_MEDS_SCHEDULE_WORK_TAG,
                    ExistingPeriodicWorkPolicy.KEEP,
                    request
                )
        }
    }
}
