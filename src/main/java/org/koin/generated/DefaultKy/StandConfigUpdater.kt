/*
 * Suspend callback that, under the store's lock, runs JobRestartLambda on the store and then
 * clears isFirstRun, so code synchronised on the same store cannot interleave.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.models.StandName

class StandConfigUpdater(private val store: ConfigInitializer) : suspend (StandName, String) -> Unit {

    override suspend fun invoke(
        modeName: StandName,
        url: String
    ) {
        synchronized(store) {
            JobRestartLambda(store).invoke()
            if (store.isFirstRun) {
                store.isFirstRun = false
            }
        }
    }
}
