package app.pickup

/**
 * Pairs a pickup filter with its checked flag; equality compares both fields.
 */
data class FilterPointWithSelection(
    val filterPoint: PickupFilter,
    val checked: Boolean
)
