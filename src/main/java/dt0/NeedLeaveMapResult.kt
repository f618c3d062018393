package dt0

/** What the pharmacy card hands back to the pickup map: whether the pharmacy was taken, so the map is to be left. */
data class NeedLeaveMapResult(
    val needLeaveMap: Boolean,
)
