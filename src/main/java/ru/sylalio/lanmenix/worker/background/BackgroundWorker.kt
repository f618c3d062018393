/*
 * Runs one background sync pass under WorkManager. It waits for app startup to finish, then
 * uploads favourites, refreshes the push token if needed, syncs the user and syncs cart addresses,
 * in that order. Steps that return a kotlin.Result go through a local helper that clears a shared
 * flag on failure. Thrown exceptions end the pass through runCatching. Either way the outcome is
 * logged once and mapped to a WorkManager result.
 */
package ru.sylalio.lanmenix.worker.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.cart.CartRepository
import favourites.FavouritesRepository
import logging.Logger
import loginfo.ActivityStatus.Message as LogMessage
import logmessages.StartLog
import logmessages.SyncResultLog
import app.push.AppTokenRepository
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import app.pelsara.UserRepository

internal class BackgroundWorker(
    context: Context,
    params: WorkerParameters,
    private val repoCart: CartRepository,
    private val repoFavourites: FavouritesRepository,
    private val repoAppToken: AppTokenRepository,
    private val repoUser: UserRepository,
    private val logger: Logger
) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        // Written by logFailure, so a step that fails without throwing still fails the whole run.
        var noErrors = true
        val tag = BackgroundWorker::class.java.simpleName
        return runCatching {
            // Logs a failed step and marks the whole run as unsuccessful
            fun logFailure(result: kotlin.Result<*>, context: String) = result
                .onFailure {
                    logger.log(LogMessage("$tag $context failed"))
                    logger.logError(LogErrorType.FromException(it))
                    noErrors = false
                }

            logger.log(StartLog(tag))
            // Repositories are touched only after startup wiring completes; the pass suspends here
            // until then.
            StartupManager.instance.awaitFinished()

            logFailure(repoFavourites.uploadFavourites(), "CheckFavorites")
            repoAppToken.refreshTokenIfNeeded()
            logFailure(repoUser.syncUser(), "SyncLocalAddresses")
            repoCart.syncLocalAddresses()
        }.also {
            logger.log(SyncResultLog(tag, it.isSuccess && noErrors))
        }
            .let {
                // Any failure maps to failure rather than retry, so WorkManager does not rerun
                // this request on its own. For example, a thrown token refresh or a failed
                // syncUser both end here.
                if (it.isSuccess && noErrors)
                    ListenableWorker.Result.success()
                else
                    ListenableWorker.Result.failure()
            }
    }

    companion object
}
