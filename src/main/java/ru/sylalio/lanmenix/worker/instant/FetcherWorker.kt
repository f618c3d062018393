/*
 * Refreshes the app's cached data in one background pass run by WorkManager. A caller enqueues it
 * through the companion's enqueue, and doWork waits for startup to finish, decides whether this
 * pass is forced, then runs every refresh concurrently in syncAll. The force flag comes from the
 * work input or from a persisted preference, and it is passed to each data source. Whatever the
 * outcome, the result is logged and a FetchFinished event is posted.
 */
package ru.sylalio.lanmenix.worker.instant

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.config.RemoteConfig
import app.di2.ServiceLocator2 as ServiceLocator
import app.checkout2.OrderRepository
import app.flow2.PriceLegalWarningSource
import app.flow2.SessionView
import app.flow3.EventBusResult
import app.flow3.EventScope
import app.pickuppoints.cache.ListCache
import app.prefs.PreferencesClient
import app.push.AppTokenRepository
import app.pelsara.BasePelsaRaCache
import app.pelsara.UserRepository
import app.session.SidSessionStore
import favourites.FavouritesRepository
import installment.datasource.DiscountProvider
import installment.datasource.PromoCoordinator
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import logging.Logger
import logmessages.StartLog
import logmessages.SyncResultLog
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.catalogue.HandbookDataSource
import ru.sylalio.lanmenix.core.data.catalogue.PopularSuggestOffersDataSource
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.di.StartupManager

/**
 * Every collaborator is supplied through the constructor, so creating this worker needs a factory
 * that can provide them rather than the default reflective one.
 */
internal class FetcherWorker(
    context: Context,
    params: WorkerParameters,
    private val preferencesClient: PreferencesClient,
    private val handbookDataSource: HandbookDataSource,
    private val handbookPelsaRaDataSource: BasePelsaRaCache,
    private val repoOrder: OrderRepository,
    private val repoCommon: SessionView,
    private val repoAppToken: AppTokenRepository,
    private val remoteConfig: RemoteConfig,
    private val repoRegions: RegionRepository,
    private val pickupPointsDataSource: ListCache,
    private val repoPromo: PromoCoordinator,
    private val repoUser: UserRepository,
    private val repoFavourites: FavouritesRepository,
    private val repoCatalogue: RepoCatalogue,
    private val popularSuggestOffersDataSource: PopularSuggestOffersDataSource,
    private val priceLegalWarningDataSource: PriceLegalWarningSource,
    private val repoInstallment: DiscountProvider,
    private val logger: Logger,
    private val sidSettings: SidSessionStore,
) : CoroutineWorker(context, params) {

    companion object {
        /**
         * Passes force to doWork as the boolean input "param_force".
         */
        fun enqueue(force: Boolean) {
            val workRequestBuilder = OneTimeWorkRequest
                .Builder(FetcherWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putBoolean("param_force", force)
                        .build()
                )
                .build()

            // The unique name with KEEP means that while a request with this name is pending or
            // running, a new one is dropped, including its force value.
            WorkManager
                .getInstance(ServiceLocator.getRegistry().get<Context>())
                .enqueueUniqueWork(
                    "FetcherWorker",
                    ExistingWorkPolicy.KEEP,
                    workRequestBuilder
                )
        }
    }

    override suspend fun doWork(): Result {
        val tag = FetcherWorker::class.java.simpleName

        val result = runCatching {
            logger.log(StartLog(tag))

            // Suspends until startup completes, so the data sources are not used before they are
            // ready.
            StartupManager.awaitFinished()

            // Без явного флага берётся отложенный запрос принудительного обновления, который затем сбрасывается
            val force = if (inputData.getBoolean("param_force", false)) {
                true
            } else {
                // The stored flag is cleared before syncing starts. For example, with input false
                // and a stored true, this run is forced and the next one is not, even if this run
                // fails.
                val wasForce = preferencesClient.isFetchForced()
                if (wasForce) preferencesClient.setFetchForced(false)
                wasForce
            }

            syncAll(force)
        }

        // Logging and the event below run on both success and failure, because runCatching has
        // already captured any exception.
        logger.log(SyncResultLog(tag, result.isSuccess))

        EventScope.postEvent(EventBusResult.FetchFinished)

        // A failure is reported as final, so WorkManager does not retry the work.
        return if (result.isSuccess) Result.success() else Result.failure()
    }

    private suspend fun syncAll(force: Boolean) {
        // coroutineScope returns only after every child finishes. If any child throws, its
        // siblings are cancelled and the exception reaches runCatching in doWork.
        coroutineScope {
            joinAll(
                // Заказы
                launch { repoOrder.getOrdersByPaymentState(force) },

                // Справочник
                launch {
                    handbookDataSource
                        .getData(force)
                        .onSuccess {
                            // Only a successful handbook load sends the request with its clientId
                            // and then stores that clientId as the session sid.
                            repoCommon.sendRequest(it.clientId)
                            sidSettings.update { state -> state.copy(sid = it.clientId) }
                        }
                },

                // Справочник Sber Features
                launch { handbookPelsaRaDataSource.getData(force) },

                // Обновляем remote config
                launch { fetchRemoteConfig(force) },

                // Обновляем пикап поинты
                launch { pickupPointsDataSource.getData(force) },

                // Обновляем промо
                launch { repoPromo.syncPromos(force) },

                // Обновляем избранное
                launch { repoFavourites.refreshFavourites(force) },

                // Обновляем рекомендуемое
                launch { popularSuggestOffersDataSource.getData(force) },

                // Обновляем предупреждение о цене
                launch { priceLegalWarningDataSource.getData(force) },

                // Обновляем уведомления о товарах
                launch { notifyOffers(force) },

                // Обновляем AppToken
                launch { invalidateAppToken(force) },

                // Обновляем рассрочки
                launch { repoInstallment.getInstallmentData(force) }
            )
        }
    }

    /**
     * The runCatching wrapper keeps a fetch error inside the returned Result, which the caller
     * discards, so the error does not cancel the other refreshes.
     */
    private suspend fun fetchRemoteConfig(
        force: Boolean,
    ): kotlin.Result<Unit> = runCatching {
        if (!force || remoteConfig.isEnabled()) return@runCatching

        remoteConfig.fetch(force)
    }

    private fun invalidateAppToken(force: Boolean) {
        // The token is marked expired only when the pass is forced and repoUser reports the token
        // as not valid.
        if (!force || repoUser.isTokenValid()) return

        repoAppToken.markTokenExpired()
    }

    private suspend fun notifyOffers(
        force: Boolean,
    ) {
        // Guests are skipped entirely, so no user load or notify-offer request is made.
        if (!repoUser.isAuthorized()) return

        // The non-local return leaves notifyOffers when loading the user fails, so the EAN fetch
        // and the update are skipped.
        repoUser.loadUser(force)
            .onFailure { return }

        repoCatalogue.getAllNotifyOffersEans(force)

        // updateUser runs only on forced passes, after both the user and the notify-offer EANs
        // have been fetched.
        if (force) {
            repoUser.updateUser()
        }
    }
}
