/*
 * Holds the contact phone number and whether Telegram is available.
 */
package app.contact.actions

data class ContactsState(
    val phone: String ="80000000000",
    val isTelegramAvailable : Boolean
)
