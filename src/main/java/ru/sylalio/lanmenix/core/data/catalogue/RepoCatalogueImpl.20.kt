package ru.sylalio.lanmenix.core.data.catalogue

import aq.d1_2
import binding.bindTo
import category.CategoryDbClient
import jobs.JobHelper
import jobs.launchJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import markers.NotifyAction
import app.offer2.OfferNetworkClient
import app.offers.OfferDbClient
import app.prefs.PreferencesClient
import review.network.ReviewService
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewLikeRepo
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.RepoError
import ru.sylalio.lanmenix.core.data.model.RepoException
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.model.enums.Status
import ru.sylalio.lanmenix.core.network.review.dto.ReviewAbuseApi
import ru.sylalio.lanmenix.core.network.review.dto.ReviewRateApi
import ru.sylalio.lanmenix.core.network.review.dto.SendReviewApi
import settings.UserSettingsDataClient

class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val reviewNetworkClient: ReviewService,
    private val offerDbClient: OfferDbClient,
    private val categoryDbClient: CategoryDbClient,
    private val prefsClient: PreferencesClient,
    private val userSettings: UserSettingsDataClient,
    private val appCoroutineScope: CoroutineScope,
    private val jobHelper: JobHelper,
) : RepoCatalogue {

    /**
     * Read once at construction; later changes go through this copy and are written back to prefs.
     */
    private var searchHistoryInMemory: List<String> = prefsClient.searchHistory

    override fun removeFromSearchHistory(data: String) {
        // Removes every entry equal to data, not only the first; an absent value leaves the list
        // unchanged but it is still saved.
        val list = searchHistoryInMemory.filterNot { it == data }
        searchHistoryInMemory = list
        prefsClient.saveSearchHistory(list)
    }

    override fun saveEanNotifyWhenOfferWillAvailable(ean: String) {
        // The job key includes the ean, so requests for different eans get separate keys.
        getJobManager().launchJob("saveEanNotify:$ean") {
            // The ean is stored locally before the network call, and
            // sendNotifyWhenOfferWillAvailableToBuy saves it again on success; a failed call
            // leaves the local entry in place.
            offerDbClient.saveNotifyEan(ean)
            sendNotifyWhenOfferWillAvailableToBuy(ean, true)
        }
    }

    @NotifyAction
    override fun notifyWhenOfferWillAvailable(
        ean: String,
        onResult: (Status) -> Unit,
    ) {
        appCoroutineScope.launch(d1_2.c()) {
            if (userSettings.isAuthorized()) {
                // Toggles the notification: if one is already registered it is removed and
                // Status.Empty is reported; otherwise it is added only when the offer is not
                // Available. onResult is never called when the availability check or the send
                // fails.
                offerNetworkClient.getAvailabilityNotification(ean).onSuccess { notify ->
                    if (notify) {
                        sendNotifyWhenOfferWillAvailableToBuy(ean, false).onSuccess {
                            onResult.invoke(Status.Empty)
                        }
                    } else {
                        // A failed offer lookup falls back to Status.Empty, which counts as not
                        // Available, so the notification is still added.
                        val status = offerNetworkClient.getOfferInfo(ean).getOrNull()?.status ?: Status.Empty
                        if (status != Status.Available) {
                            // Reports Status.Available after adding the notification, not the
                            // offer's own status.
                            sendNotifyWhenOfferWillAvailableToBuy(ean, true).onSuccess {
                                onResult.invoke(Status.Available)
                            }
                        } else {
                            onResult.invoke(status)
                        }
                    }
                }
            } else {
                onResult.invoke(Status.Empty)
            }
        }.bindTo(jobHelper)
    }

    @NotifyAction
    override suspend fun sendNotifyWhenOfferWillAvailable(
        ean: String,
        isAddNotify: Boolean,
    ): ResultData<Unit> {
        // Unauthorized users get a Failure without any network call.
        return if (!userSettings.isAuthorized()) {
            Failure(RepoException(RepoError.RequestError("Пользователь не авторизован"), null))
        } else {
            offerNetworkClient.notifyWhenAvailable(ean, isAddNotify).toResultData()
        }
    }

    override suspend fun sendNotifyWhenOfferWillAvailableToBuy(
        ean: String,
        isAddNotify: Boolean,
    ): Result<Unit> {
        return if (!userSettings.isAuthorized()) {
            Result.failure(RepoException(RepoError.RequestError("Пользователь не авторизован"), null))
        } else {
            val result = offerNetworkClient.notifyWhenAvailable(ean, isAddNotify)
            // The local notify list is changed only after the server accepts the request, so a
            // failure leaves it as it was.
            if (result.isSuccess) {
                if (isAddNotify) {
                    offerDbClient.saveNotifyEan(ean)
                } else {
                    offerDbClient.deleteNotifyEan(ean)
                }
            }
            result
        }
    }

    override suspend fun sendReviewAbuse(
        id: Int,
        text: String,
    ): Result<Unit> {
        val reviewAbuseRequestDto = ReviewAbuseApi(text = text)
        return reviewNetworkClient.reportReviewAbuse(id = id, request = reviewAbuseRequestDto)
    }

    override fun sendReviewCreatedByUser(
        ean: String,
        review: SendReviewApi,
    ) {
        // Launched without bindTo, so this send is not tracked by jobHelper and its result is
        // ignored.
        appCoroutineScope.launch(d1_2.b()) {
            reviewNetworkClient.sendReview(ean, review)
        }
    }

    override fun sendReviewLike(
        reviewLike: ReviewLikeRepo,
        isRateOpposite: Boolean,
    ) {
        appCoroutineScope.launch(d1_2.c()) {
            val api =
                ReviewRateApi(
                    id = reviewLike.id.toInt(),
                    isLike = if (isRateOpposite) !reviewLike.isLike else reviewLike.isLike,
                    isAdding = reviewLike.isAdding,
                )
            reviewNetworkClient.rateReview(api)
        }.bindTo(jobHelper)
    }

    override suspend fun setCategoryOffersCount(
        parentId: Int,
        offersCount: Int,
    ) {
        categoryDbClient.setCategoryOffersCount(parentId, offersCount)
    }

    companion object
}
