package pickup2

/** What the pickup map asks its location model: move to the user now, or check permission and location first. */
sealed interface PickupAction {
    data object LocateUser : PickupAction
    data object CheckLocation : PickupAction
}
