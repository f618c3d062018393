/*
 * Tracks which offer EANs are marked for availability notification and reports each change as a
 * NotifyState event on states. updateNotifyOffer starts the work: an unauthorized user gets
 * Authorize and the offer is held until refresh resumes it, a user with a phone gets a server
 * request, and one without a phone only gets the EAN saved. Every list read goes through
 * getNotifyOffersEanList, which caches the result for refreshNotifyEans.
 */
package app.catalogue.offer

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.pelsara.UserRepository
import app.ui.createBuffer
import application.App
import android.app.NotificationManager
import android.content.Context
import events.EventWrapper
import ru.sylalio.lanmenix.utils.network.isNetworkAvailable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class OfferAvailabilityNotifier(
    private val app: App,
    private val repoUser: UserRepository,
    private val repoCatalogue: RepoCatalogue,
    private val featureFlags: RemoteConfig,
    private val logger: CatalogueAnalytics
) {

    interface NotifyState {
        data object ShowPopupNotifyOfferAvailability : NotifyState
        data object Authorize : NotifyState
        data class EanList(
            val data: List<String>,
            val showUserWithoutPhoneDialogFragment: Boolean = false,
            val showRenrinoBsd: Boolean = false,
            val showAskUserEnablePushForOffer: OfferRepo? = null
        ) : NotifyState
    }

    private val stateSink: MutableSharedFlow<EventWrapper<NotifyState>> = createBuffer()
    val states = stateSink.asSharedFlow()

    /**
     * Last list read; it is null before the first read, so a first refreshNotifyEans with no
     * earlier read always emits.
     */
    private var notifyEans: List<String>? = null

    /**
     * Offer held while the user authorizes; it is set only in updateNotifyOffer's unauthorized
     * branch.
     */
    private var offer: OfferRepo? = null

    /**
     * The initial list is published only for authorized users with a phone.
     */
    init {
        val user = repoUser.getUser()
        if (repoUser.isAuthorized() && user.phone.isNotBlank()) {
            stateSink.tryEmit(EventWrapper(NotifyState.EanList(getNotifyOffersEanList())))
        }
    }

    /**
     * Every call overwrites notifyEans, which resets the baseline that refreshNotifyEans compares
     * against.
     */
    private fun getNotifyOffersEanList(): List<String> {
        return repoCatalogue.getNotifyOffersEanList()
            .also { notifyEans = it }
    }

    /**
     * Authorized user with a blank phone: the EAN is stored, no server request is sent, and the
     * list carries the dialog flag.
     */
    private suspend fun saveNotifyWhenOfferWillAvailableStateEvent(
        ean: String,
    ) {
        offer = null
        repoCatalogue.saveEanNotifyWhenOfferWillAvailable(ean)
        stateSink.emit(
            EventWrapper(
                NotifyState.EanList(
                    data = getNotifyOffersEanList(),
                    showUserWithoutPhoneDialogFragment = true
                )
            )
        )
    }

    /**
     * Saves the EAN and emits the list before asking the server; the popup event follows only a
     * successful result, and a failed one emits nothing more.
     */
    private suspend fun sendNotifyWhenOfferWillAvailable(offer: OfferRepo) {
        this.offer = null
        repoCatalogue.saveEanNotifyWhenOfferWillAvailable(offer.ean)
        // The push prompt is attached only when notifications are turned off for the app.
        val askPushForOffer = offer.takeIf {
            !(app.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        }
        // showRenrinoBsd needs both conditions, so a renrino count of 3 with the flag off gives
        // false.
        stateSink.emit(
            EventWrapper(
                NotifyState.EanList(
                    data = getNotifyOffersEanList(),
                    showUserWithoutPhoneDialogFragment = false,
                    showRenrinoBsd = offer.renrino.count > 0 && featureFlags.isEnabled(RemoteConfigKey.RC_IS_BOTTOMSHEET_ANALOG_LISTING_SHOWN_NOT_IN_STOCK),
                    showAskUserEnablePushForOffer = askPushForOffer
                )
            )
        )
        val result = repoCatalogue.sendNotifyWhenOfferWillAvailableToBuy(offer.ean)
        if (result.isSuccess) {
            stateSink.emit(EventWrapper(NotifyState.ShowPopupNotifyOfferAvailability))
        }
    }

    /**
     * Returns at once when no offer is held; if the user is still unauthorized, neither branch
     * runs and the offer stays held.
     */
    suspend fun refresh() {
        val offer = offer ?: return
        val user = repoUser.getUser()
        val isAuthorized = repoUser.isAuthorized()
        if (isAuthorized && user.phone.isNotBlank()) {
            sendNotifyWhenOfferWillAvailable(offer)
        } else if (isAuthorized && user.phone.isBlank()) {
            saveNotifyWhenOfferWillAvailableStateEvent(offer.ean)
        }
    }

    /**
     * Subscribing to an EAN already in the list does nothing, not even tracking; unsubscribing
     * always tracks, deletes and re-emits the list.
     */
    suspend fun updateNotifyOffer(offer: OfferRepo, willAvailable: Boolean) {
        if (willAvailable) {
            if (willAvailable && !getNotifyOffersEanList().contains(offer.ean)) {
                logger.trackUnavailableItem(offer.id)
                val user = repoUser.getUser()
                val isAuthorized = repoUser.isAuthorized()
                if (!isAuthorized) {
                    this.offer = offer
                    stateSink.emit(EventWrapper(NotifyState.Authorize))
                } else if (isAuthorized && user.phone.isNotBlank()) {
                    sendNotifyWhenOfferWillAvailable(offer)
                } else if (isAuthorized && user.phone.isBlank()) {
                    saveNotifyWhenOfferWillAvailableStateEvent(offer.ean)
                }
            }
        } else {
            logger.trackUnavailableItem(offer.id)
            repoCatalogue.deleteEanNotifyOfferWillAvailable(offer.ean)
            stateSink.emit(
                EventWrapper(
                    NotifyState.EanList(
                        data = getNotifyOffersEanList(),
                        showUserWithoutPhoneDialogFragment = false
                    )
                )
            )
        }
    }

    /**
     * Lists are compared by equality, so [a, b] followed by [a, b] emits nothing, while [a, b]
     * followed by [b, a] emits.
     */
    suspend fun refreshNotifyEans() {
        val previousEans = notifyEans
        val eans = getNotifyOffersEanList()
        if (previousEans == eans) return
        stateSink.emit(EventWrapper(NotifyState.EanList(eans)))
    }
}
