package app.recommendation2

/** The kind of block a recommendation event comes from, as the Neon events name it. */
enum class ComponentType(val code: String) {
    BANNER("banner"),
    ALIAS("alias"),
}
