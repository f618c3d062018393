package app.pharmacies

/**
 * Loading defaults to true, so a freshly built state shows loading with an empty list.
 */
data class ScreenState(
    val pharmacies: List<Any> = emptyList(),
    val isLoading: Boolean = true,
)
