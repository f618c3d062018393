package address.model

/** How the home screen shows the address card: collapsed hides the delivery texts. */
data class ShowUiState(
    val isCollapsed: Boolean = false,
)
