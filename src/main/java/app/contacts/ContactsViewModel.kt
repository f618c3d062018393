/*
 * Turns contact click events into one-off ContactEffects for the screen to carry out; handleAction
 * only emits effects and never updates ContactsState. The initial state reads the telegram flag
 * from remote config once, when the ViewModel is constructed.
 */
package app.contacts

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.contact.actions.ContactEffect
import app.contact.actions.ContactEvent
import app.contact.actions.ContactsState
import app.mvi.StateViewModel
import logging.Logger
import regions.data.RegionRepository

class ContactsViewModel(
    private val repoRegions: RegionRepository,
    private val logger: Logger,
    private val remoteConfig: RemoteConfig,
) : StateViewModel<ContactsState, ContactEvent, ContactEffect>(
    initialValue = ContactsState(
        isTelegramAvailable = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_TELEGRAM_CONTACTS_ENABLED)
    )
) {
    companion object {
        private const val OK_URL = "https://bit.ly/example-ok"
        private const val VK_URL = "https://bit.ly/example-vk"
        private const val TELEGRAM_URL = "https://t.me/sample_support_bot"
    }

    /**
     * A region phone of "555" is dialled as is, while a null region or a null or empty region
     * phone becomes "" and triggers the fallback.
     */
    private fun updateContacts() = currentState().run {
        // Falls back to the phone from the current state when the region has none
        val phone = repoRegions.getCurrentRegion()?.phone.orEmpty().ifEmpty { this.phone }
        // If both phones are empty, the effect still carries an empty string.
        emitValue(ContactEffect.DialPhone(phone))
    }

    override fun handleAction(action: ContactEvent) {
        when (action) {
            ContactEvent.ShowPhoneClick.INSTANCE -> updateContacts()
            ContactEvent.ShowMessageClick.INSTANCE -> Unit
            // The telegram, OK and VK clicks each emit a fixed value from the companion object.
            ContactEvent.ShowTelegramClick.INSTANCE -> emitValue(ContactEffect.OpenTelegram(TELEGRAM_URL))
            ContactEvent.ShowOkClick.INSTANCE -> emitValue(ContactEffect.OpenUrl(OK_URL))
            ContactEvent.ShowVkClick.INSTANCE -> emitValue(ContactEffect.OpenVk(VK_URL))
        }
    }
}
