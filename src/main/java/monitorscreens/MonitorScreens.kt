package monitorscreens

/** The legacy screens with performance traces. */
enum class MonitorScreen(private val trace: String) {
    SelectCity("select_city_screen");

    fun traceName(): String = trace
}

/** The parts of legacy screens with their own traces. */
enum class MonitorComponent(private val trace: String) {
    CitiesList("cities_list");

    fun traceName(): String = trace
}
