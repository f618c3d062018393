package app.checkout.recipient

import ru.sylalio.lanmenix.checkout.view.common.EditableFieldState

/** The another-recipient form of the checkout: the recipient's name and phone as typed, with their validation errors. */
data class RecipientViewState(
    val name: EditableFieldState = EditableFieldState(value = ""),
    val phone: EditableFieldState = EditableFieldState(value = ""),
)
