package informerplacement

/** The tab a server informer is shown on; ALL shows it everywhere but favourites. */
enum class InformerPlacement {
    MAIN,
    CATALOG,
    CART,
    PROFILE,
    ALL,
}
