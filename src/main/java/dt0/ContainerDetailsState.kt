package dt0

/** The pharmacy card's state: loading while the chosen pharmacy is being put into the cart. */
data class ContainerDetailsState(
    val isLoading: Boolean = false,
)
