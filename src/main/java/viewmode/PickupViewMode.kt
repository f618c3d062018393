package viewmode

/** How the pickup points are shown: as a list or on the map. */
enum class PickupViewMode { LIST, MAP }
