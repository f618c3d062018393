/*
 * Three contactless delivery states; only Enabled carries whether the switch is checked.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless

sealed class ContactlessState {
    data class Enabled(val checked: Boolean) : ContactlessState()
    object Disabled : ContactlessState()
    object Hidden : ContactlessState()
}
