package contract

import aidkit.state.AidKitListItem

/** What the model of one aid kit asks its screen to do once. */
sealed interface AidKitEffect {
    /** The analogues sheet of an offer. */
    data class ShowRenrino(val offerId: Int) : AidKitEffect

    /** The "buy together" sheet after an offer ([link]: its ean) went into the cart. */
    data class OpenVmtOffer(val link: String) : AidKitEffect

    data object OpenAuth : AidKitEffect

    data object OpenNotificationSettings : AidKitEffect

    /** An offer for adults only waits for the user's confirmation. */
    data class ShowAdultDialog(val product: AidKitListItem) : AidKitEffect

    data object ShowUserWithoutPhoneDialog : AidKitEffect

    data class ShowToast(val toastText: String) : AidKitEffect

    data class OpenProductDetail(val productId: Int) : AidKitEffect

    /** The search, with the arguments of a search link. */
    data class OpenSearch(val args: Map<String, String>) : AidKitEffect

    /** The user asked to be told about an offer ([ean]) while the app's notifications are off. */
    data class AskEnablePush(val ean: String) : AidKitEffect
}
