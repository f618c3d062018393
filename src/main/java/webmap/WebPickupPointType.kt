package webmap

/** The kind of a pickup point on the web map, which the page draws with its own marker; jsName is the page's name for it. */
enum class WebPickupPointType {
    LANMENIX,
    PARTNER,
    FAST,
    PARTIAL;

    val jsName: String get() = name.lowercase()
}
