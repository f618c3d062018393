/*
 * After waiting delayMillis, waits for the partner ID and stand jobs. It then restores a persisted
 * config for the partner into the RAM store, runs the partner check and applies its result on the
 * default scope. Success clears useCase.isEnabled. A failure while isEnabled is false sets it,
 * then schedules a fresh runner on the IO scope. A failure while it is true waits for the job
 * returned by callConfig instead.
 */
package org.koin.generated.DefaultKy

import android.util.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CheckConfigUseCaseRunner(
    private val delayMillis: Long,
    private val useCase: CheckConfigUseCase,
    private val callConfig: () -> Job,
) {
    suspend fun run() {
        delay(delayMillis)
        // This cast is outside the try, so a type mismatch escapes run rather than triggering a
        // retry.
        val standStorage = useCase.generalRamStorage as StandRamStorage
        if (standStorage.partnerIdJob == null && standStorage.standJob == null) {
            DiLogger.logInfo(
                tag = "CheckConfigUseCase",
                message = "Waiting for applying partnerID and stand",
            )
            // With neither job set, this sleeps for 86,400,000 ms, one full day, before going on.
            delay(timeMillis = 24 * 60 * 60 * 1_000L)
        }

        // A null job is skipped, so only assigned jobs are awaited.
        standStorage.partnerIdJob?.join()
        standStorage.standJob?.join()

        try {
            // A blank or empty partner ID throws IllegalStateException, which goes to the catch
            // below.
            val partnerId =
                checkNotNull(standStorage.getPartnerId().takeIf { it.isNotBlank() }) {
                    "partner ID не задан"
                }
            val restoredConfig = (useCase.configSource as PersistentConfigStorage).loadConfig(partnerId)
            val ramConfigStore = useCase.configInternalStorage as RamConfigStore
            // An update time of -1 marks a stored config as not restorable, so it is left out of
            // the RAM store.
            if (restoredConfig != null &&
                restoredConfig.updateTimeAppToken != -1L
            ) {
                DiLogger2.log(
                    tag = "CONFIG",
                    message = "восстановлен из хранилища",
                )

                ramConfigStore.saveConfig(restoredConfig)
            }

            // Waits for any in-flight RAM store write before the partner check runs.
            ramConfigStore.pendingWriteJob?.join()

            val isPartnerValid = useCase.execute(link = partnerId, callConfig)
            (ramConfigStore.coroutineScopes as CoroutineScopesImpl).getDefaultScope().launch {
                ramConfigStore.applyPartnerCheck(isPartnerValid)
            }
            useCase.isEnabled = false
        } catch (throwable: Throwable) {
            if (!useCase.isEnabled) {
                Log.e("CheckConfigUseCase", "Failed to check partner by config", throwable)
                useCase.isEnabled = true

                val previousRetryJob = useCase.retryJob
                val ioScope = (useCase.coroutineScopes as CoroutineScopesImpl).getIoScope()
                // The earlier retry is cancelled, so useCase.retryJob only ever refers to the
                // newest one.
                previousRetryJob?.cancel()
                useCase.retryJob =
                    ioScope.launch {
                        // The retry runs with no delay.
                        CheckConfigUseCaseRunner(0L, useCase, callConfig).run()
                    }
            } else {
                Log.e("CheckConfigUseCase", "We couldn't restore and load new config")
                callConfig().join()
            }
        }
    }
}
