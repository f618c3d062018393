package regionstate

/**
 * What the change-region sheet shows (ChangeRegionViewModel's state): the offered region's name once loaded, a
 * spinner while it loads or while the choice is saved, and whether saving failed. Empty while no region is loaded:
 * then back closes the sheet.
 */
data class ChangeRegionState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val regionName: String = "",
) {
    val isEmpty: Boolean
        get() = regionName.isEmpty()
}
