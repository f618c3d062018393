package favorites

/** What the favourite points dialog returns: keep the current point, or the favourite point chosen. */
data class FavoritePickupResult(private val keepCurrent: Boolean, private val chosenPointId: Int = -1) {
    fun keepCurrentPoint(): Boolean = keepCurrent

    fun pointId(): Int = chosenPointId
}
