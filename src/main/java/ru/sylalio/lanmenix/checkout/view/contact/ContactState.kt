/*
 * Sealed contact state: either idle, or a ContactDataState that is one of four missing-data
 * markers or FullData carrying email and phone.
 */
package ru.sylalio.lanmenix.checkout.view.contact

sealed interface ContactState {

    object ContactIdleState: ContactState

    sealed interface ContactDataState: ContactState {

        object MissingPhoneState: ContactDataState

        object MissingEmailState: ContactDataState

        object MissingNameState: ContactDataState

        object NoContactsState: ContactDataState

        data class FullData(val email: String, val phone: String): ContactDataState

    }
}
