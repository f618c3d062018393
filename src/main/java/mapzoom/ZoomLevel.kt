package mapzoom

/** The map's zoom steps. */
enum class ZoomLevel(val zoom: Float) {
    TO_CITY(10f),
    TO_STREET(15f),
    TO_BUILDING(17f),
}
