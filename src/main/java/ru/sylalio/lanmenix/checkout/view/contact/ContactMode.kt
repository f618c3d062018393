/*
 * Sealed mode with two data-less values, PlainMode and DetailedMode.
 */
package ru.sylalio.lanmenix.checkout.view.contact

sealed class ContactMode {

    object PlainMode: ContactMode()

    object DetailedMode: ContactMode()
}
