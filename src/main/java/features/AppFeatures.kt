package features

/** Feature switches read fresh on every call: the recommendations engine, the store and the helper in use. */
class AppFeatures(
    val neon: () -> Boolean,
    val magazineId: () -> Int,
    val helperId: () -> String?,
)
