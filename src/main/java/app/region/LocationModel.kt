package app.region

/** A city from the location list or search; isSelected marks the region the user has chosen. */
data class LocationModel(val id: Int, val name: String, val isSelected: Boolean)
