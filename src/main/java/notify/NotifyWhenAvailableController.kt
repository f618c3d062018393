/*
 * Handles a user's request to be told when an offer becomes available, and reports each outcome as
 * one-shot events on eventsFlow. handleNotifySubscription is the entry point: unchecking
 * unsubscribes, while checking either saves and sends the EAN, reports a missing phone, or parks
 * the EAN for later. Parking goes through notifyOfferRepo, which sets eanCode and pendingOfferId.
 * processPendingNotify reads those two fields later and sends the EAN once the user is authorized
 * and has a phone. Every send path goes through saveAndNotifyEan.
 */
package notify

import android.app.Application
import events.EventWrapper
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.ui.FlowUtils
import app.pelsara.UserRepository
import kotlinx.coroutines.flow.asSharedFlow
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.utils.network.isNetworkAvailable

class NotifyWhenAvailableController(
    private val catalogueRepo: RepoCatalogue,
    private val userRepo: UserRepository,
    private val app: Application,
    private val remoteConfig: RemoteConfig,
) {

    /**
     * Buffered source that only this class emits into; consumers see just the read-only shared
     * view below.
     */
    private val eventsFlowSource = FlowUtils.createBuffer<EventWrapper<PharmacyDetailsNotifyActivityStatus>>()
    val eventsFlow = eventsFlowSource.asSharedFlow()

    // EAN remembered while the user is not signed in, sent later by processPendingNotify
    private var eanCode: String = ""
    /**
     * Offer id used for the analog event after sign-in; 0 means there is none.
     */
    private var pendingOfferId: Int = 0

    /**
     * Sends a parked EAN through the same save-then-send path as a direct subscription, then may
     * emit AnalogAvailable under the same three conditions as handleNotifySubscription.
     */
    suspend fun processPendingNotify() {
        val user = userRepo.getUser()
        if (!eanCode.isEmpty() && userRepo.isAuthorized() && user.phone.isNotEmpty()) {
            saveAndNotifyEan(eanCode)
            if (pendingOfferId > 0
                && remoteConfig.isEnabled(RemoteConfigKey.RC_IS_BOTTOMSHEET_ANALOG_LISTING_SHOWN_NOT_IN_STOCK)
                && !userRepo.isAnalogBottomSheetShown()
            ) {
                eventsFlowSource.emit(EventWrapper(PharmacyDetailsNotifyActivityStatus.AnalogAvailable(pendingOfferId)))
            }
            // Cleared only after sending so a failed precondition keeps it for retry;
            // pendingOfferId is replaced whenever notifyOfferRepo parks a new EAN.
            eanCode = ""
        }
    }

    /**
     * On success the EAN list is re-read from the repository and emitted before NotifySent, so
     * listeners get the fresh list first.
     */
    private suspend fun sendNotifyWhenAvailable(ean: String) {
        val result = catalogueRepo.sendNotifyWhenOfferWillAvailableToBuy(ean)
        // On failure EanPendingSave reports the locally saved EAN as unsent.
        if (result.isSuccess) {
            eventsFlowSource.emit(EventWrapper(PharmacyDetailsNotifyActivityStatus.EanListUpdated(catalogueRepo.getNotifyOffersEanList())))
            eventsFlowSource.emit(EventWrapper(PharmacyDetailsNotifyActivityStatus.NotifySent))
        } else {
            eventsFlowSource.emit(EventWrapper(PharmacyDetailsNotifyActivityStatus.EanPendingSave(ean)))
        }
    }

    /**
     * Runs for signed-out users only: nothing is saved or sent here. Example: an offer with
     * renrino count 0 leaves pendingOfferId at 0, so no AnalogAvailable follows after sign-in.
     */
    private suspend fun notifyOfferRepo(offerRepo: OfferRepo) {
        eanCode = offerRepo.ean
        // Remembers the offer only when it has renrino, so processPendingNotify can offer them
        // after sign-in.
        pendingOfferId = 0
        if (offerRepo.renrino.count > 0) {
            pendingOfferId = offerRepo.id
        }
        eventsFlowSource.emit(EventWrapper(PharmacyDetailsNotifyActivityStatus.EanListUpdated(catalogueRepo.getNotifyOffersEanList())))
        eventsFlowSource.emit(EventWrapper(PharmacyDetailsNotifyActivityStatus.NotifyDone))
    }

    /**
     * The local save happens before the network check, so the EAN is stored even offline. Offline
     * it is reported as EanPendingSave without any request.
     */
    private suspend fun saveAndNotifyEan(ean: String) {
        catalogueRepo.saveEanNotifyWhenOfferWillAvailable(ean)
        if (app.isNetworkAvailable) {
            sendNotifyWhenAvailable(ean)
        } else {
            eventsFlowSource.emit(EventWrapper(PharmacyDetailsNotifyActivityStatus.EanPendingSave(ean)))
        }
    }

    suspend fun handleNotifySubscription(
        isChecked: Boolean,
        offerRepoSelectedOffer: OfferRepo,
        triggerOfferRealization: suspend (OfferRepo) -> Unit,
        triggerOfferAnalogue: suspend (OfferRepo) -> Unit,
    ) {
        // Unsubscribe path: the server gets false and the local EAN is deleted. The emitted list
        // drops the EAN with list minus, which removes its first occurrence.
        if (!isChecked) {
            triggerOfferAnalogue(offerRepoSelectedOffer)
            val ean = offerRepoSelectedOffer.ean
            catalogueRepo.sendNotifyWhenOfferWillAvailable(ean, false)
            catalogueRepo.deleteEanNotifyOfferWillAvailable(ean)
            eventsFlowSource.emit(
                EventWrapper(
                    PharmacyDetailsNotifyActivityStatus.EanListUpdated(catalogueRepo.getNotifyOffersEanList() - ean)
                )
            )
            return
        }
        triggerOfferRealization(offerRepoSelectedOffer)
        // Emitted before the sign-in and phone checks, so the UI shows the offer as subscribed in
        // every branch below.
        eventsFlowSource.emit(EventWrapper(PharmacyDetailsNotifyActivityStatus.EanListUpdated(catalogueRepo.getNotifyOffersEanList() + offerRepoSelectedOffer.ean)))

        val user = userRepo.getUser()
        // Three outcomes: signed in with a phone saves and sends. Signed in without a phone emits
        // EmptyEan. Signed out parks the EAN via notifyOfferRepo.
        if (userRepo.isAuthorized()) {
            if (user.phone.isNotEmpty()) {
                saveAndNotifyEan(offerRepoSelectedOffer.ean)
            } else {
                eventsFlowSource.emit(EventWrapper(PharmacyDetailsNotifyActivityStatus.EmptyEan(offerRepoSelectedOffer.ean)))
                return
            }
        } else {
            notifyOfferRepo(offerRepoSelectedOffer)
            return
        }

        // Reached only after saveAndNotifyEan for a signed-in user with a phone.
        if (offerRepoSelectedOffer.renrino.count > 0
            && remoteConfig.isEnabled(RemoteConfigKey.RC_IS_BOTTOMSHEET_ANALOG_LISTING_SHOWN_NOT_IN_STOCK)
            && !userRepo.isAnalogBottomSheetShown()
        ) {
            eventsFlowSource.emit(
                EventWrapper(
                    PharmacyDetailsNotifyActivityStatus.AnalogAvailable(offerRepoSelectedOffer.id)
                )
            )
        }
    }
}
