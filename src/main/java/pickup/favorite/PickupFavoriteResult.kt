package pickup.favorite

/**
 * Holds an add-new-point flag and a selected id, defaulting to false and -1.
 */
data class PickupFavoriteResult(
    val addNewPoint: Boolean = false,
    val selectedId: Int = -1,
)
