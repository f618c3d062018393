package notify

/** What NotifyWhenAvailableController reports on its events flow after a "notify when available" toggle. */
sealed class PharmacyDetailsNotifyActivityStatus {
    /** The offer has analogues worth offering to the user (the analog sheet may be shown). */
    data class AnalogAvailable(val offerId: Int) : PharmacyDetailsNotifyActivityStatus()

    /** The EANs the user is now subscribed to. */
    data class EanListUpdated(val eans: List<String>) : PharmacyDetailsNotifyActivityStatus()

    /** The subscription was sent to the server. */
    data object NotifySent : PharmacyDetailsNotifyActivityStatus()

    /** The EAN was parked until the user signs in. */
    data object NotifyDone : PharmacyDetailsNotifyActivityStatus()

    /** Saved locally while offline; not sent yet. */
    data class EanPendingSave(val ean: String) : PharmacyDetailsNotifyActivityStatus()

    /** Signed in without a phone: nothing was saved. */
    data class EmptyEan(val ean: String) : PharmacyDetailsNotifyActivityStatus()
}
