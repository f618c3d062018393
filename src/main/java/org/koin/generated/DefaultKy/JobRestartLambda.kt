/*
 * Restarts config loading. Under a lock on the use case holder, it cancels the previous job,
 * launches a new one on the IO scope, and records it on both the holder and the RAM config store.
 * The new job waits 300 ms and then waits for the partner ID and stand jobs. It then fetches the
 * config. A payload is converted with createConfigModel and saved to RAM and internal storage,
 * while a network error is only logged.
 */
package org.koin.generated.DefaultKy

import android.util.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

public class JobRestartLambda(
    private val owner: ConfigInitializer
) : Function0<Job?> {
    override fun invoke(): Job? {
        val holder = owner.loadConfigUseCase
        // The lock makes cancel-and-replace atomic, so overlapping calls leave at most one job
        // recorded.
        synchronized(holder) {
            val oldJob = holder.configFlow
            val scope = (holder.coroutineScopes as CoroutineScopes).ioScope
            oldJob?.cancel()
            val newJob: Job = scope.launch {
                runCatching {
                    // Short pause before loading; a newer call cancels this job first
                    delay(300L)
                    val ram = (holder.generalRamStorage as StandRamStorage)
                    // Joining both jobs ensures the partner ID and stand are set before they are
                    // read; a null job is skipped.
                    ram.partnerIdJob?.join()
                    ram.standJob?.join()
                    val stand = ram.currentStand
                    val response = (holder.configRepository as MobileConfigFetcher).fetchConfig()
                    when (response){
                        is IndexedPayload -> {
                            val config = response.payload as ConfigResponse2
                            val model = config.createConfigModel(
                                ram.getPartnerId(),
                                stand
                            )
                            (holder.configRamStorage as RamConfigStore).saveConfig(model)
                            (holder.configInternalStorage as ConfigStorage).saveConfig(config, stand)
                            DiLogger2.log("LoadConfigUseCase", "Config was loaded")
                        }
                        is NetworkException -> Log.e("LoadConfigUseCase", response.errorMessage)
                    }
                }.onFailure { throw it }
            }
            holder.configFlow = newJob
            if (newJob != null) {
                (holder.configRamStorage as RamConfigStore).configFlow = newJob
            }
            return newJob
        }
    }
}
