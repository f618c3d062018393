package ru.sylalio.lanmenix.checkout.view.contact

/** What the contacts sheet is asked to do. */
sealed class ContactDialogState {
    object Open : ContactDialogState()
}
