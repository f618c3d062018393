package app.address.events

/** The informer above the delivery map's button: shown or not, with the error it tells of. */
data class InformerViewState(
    val isVisible: Boolean,
    val errorMessage: AddressError?,
)
