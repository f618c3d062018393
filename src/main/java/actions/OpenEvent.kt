package actions

/** What the delivery-opening screen asks for: the delivery page, the next screen, or back. */
sealed interface OpenEvent {
    data object Web : OpenEvent
    data object Screen : OpenEvent
    data object Back : OpenEvent
}
